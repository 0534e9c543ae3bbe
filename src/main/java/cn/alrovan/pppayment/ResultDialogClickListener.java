/*
 * Handles the button of a payment-result dialog owned by the BankcardPayAct reached through
 * holder. It first clears the entered PIN when the order is in pay mode "0". It then acts on the
 * result code given at construction. For "-1" it sends the failure message back to InitialAct as
 * an Intent extra. For "1" it returns the title, the message and a back code derived from the
 * order's response code to the caller, then finishes the activity. Any other code only clears the
 * PIN.
 */
package cn.alrovan.pppayment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class ResultDialogClickListener implements DialogInterface.OnClickListener {
   private final String resultCode;
   private final String title;
   private final String message;
   final BankcardHolder holder;

   ResultDialogClickListener(BankcardHolder activity, String resultCode, String message, String title) {
      this.holder = activity;
      this.resultCode = resultCode;
      this.message = message;
      this.title = title;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      if(this.holder.activity.orderInfo.getPayMode().equals("0")) {
         this.holder.activity.payPasswordEdit.setText("");
         // Both the visible field and the keyboard's key list are cleared; BankcardPayThread
         // checks inputKeys.size(), so clearing only the text would let stale keys count toward
         // the six.
         this.holder.activity.passwordKeyboard.inputKeys.clear();
      }

      if(this.resultCode.equals("-1")) {
         Intent intent = new Intent("intent.action.result.failed");
         Bundle bundle = new Bundle();
         bundle.putString("zsht_failed", this.message);
         intent.putExtras(bundle);
         intent.setClass(this.holder.activity, InitialAct.class);
         // The result -2 with the failure intent is set before that same intent, with its flags,
         // relaunches InitialAct.
         this.holder.activity.setResult(-2, intent);
         intent.setFlags(603979776);
         dialog.dismiss();
         this.holder.activity.startActivity(intent);
      } else if(this.resultCode.equals("1")) {
         String code = this.holder.activity.orderInfo.getRespCode();
         byte back;
         // The back code comes from the response code. "0P2016" and "0P1022" give 1, "4B0064"
         // gives 3, "4B0063" gives 2, "0P1017" and "0P1034" give 4, and every other code also
         // gives 1. For example, "4B0063" passes the first test, misses "4B0064", and matches the
         // next branch, giving 2.
         if(!code.equals("0P2016") && !code.equals("0P1022")) {
            if(code.equals("4B0064")) {
               back = 3;
            } else if(code.equals("4B0063")) {
               back = 2;
            } else if(!code.equals("0P1017") && !code.equals("0P1034")) {
               back = 1;
            } else {
               back = 4;
            }
         } else {
            back = 1;
         }

         Intent intent1 = new Intent();
         Bundle bundle1 = new Bundle();
         bundle1.putInt("back", back);
         // Results returned on this path always carry authcode false.
         bundle1.putBoolean("authcode", false);
         bundle1.putString("title", this.title);
         bundle1.putString("message", this.message);
         intent1.putExtras(bundle1);
         this.holder.activity.setResult(2, intent1);
         dialog.dismiss();
         this.holder.activity.finish();
      }

   }
}
