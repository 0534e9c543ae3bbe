/*
 * Dispatches UI messages for UserMessageAct by their what code. 110002 fills in a sent auth code,
 * 110003 forwards a submit result, and 110004 shows an error dialog and focuses a field. 110009
 * dismisses the progress dialog, and 110018 routes a checked card to its payment path. Every case
 * reads or writes state shared with the activity: responseMessage, requestMessage,
 * dialogTitle/dialogText and progressDialog. Any unknown code shows a plugin error dialog and
 * dismisses the progress dialog.
 */
package cn.alrovan.pppayment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class UserMessageHandler extends Handler {
   final UserMessageAct activity;

   UserMessageHandler(UserMessageAct activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch(msg.what) {
      case 110002:
         this.activity.authCodeLayout.setVisibility(0);
         this.activity.progressDialog.dismiss();
         this.activity.authCodeEdit.requestFocus();
         this.activity.onAuthCodeSent();
         String authCode = this.activity.responseMessage.getAuthCode();
         // A null or empty auth code shows the server's tip instead; otherwise the field is
         // pre-filled and the cursor is placed after the last character.
         if(authCode == null || authCode.equals("")) {
            this.activity.showAuthCodeTip(this.activity.responseMessage.getAuthCodeTip());
         } else {
            this.activity.authCodeEdit.setText(authCode);
            this.activity.authCodeEdit.setSelection(authCode.length());
         }

         String phoneNo = this.activity.responseMessage.getSendPhone();
         // With the hide flag "1", the number shown comes from the request's mobile rather than
         // getSendPhone: characters 0-2, four asterisks, then characters 7-10. So 13812345678
         // becomes 138****5678, and a mobile shorter than 11 characters throws
         // StringIndexOutOfBoundsException.
         if(this.activity.responseMessage.getHidePhoneFlag().equals("1")) {
            // mask the middle digits of the phone number
            phoneNo = this.activity.requestMessage.getMobile().substring(0, 3) + "****" + this.activity.requestMessage.getMobile().substring(7, 11);
         }

         this.activity.dialogHelper.showDialog(this.activity, this.activity.dialogParent, "获取短信验证码成功", "已将验证码发送到" + phoneNo + ",请注意查收！", false);
         break;
      case 110003:
         Bundle data = msg.getData();
         // Missing extras default to -1 and false.
         int result = data.getInt("iResult", -1);
         boolean ishandUserMsg = data.getBoolean("isShowAuth", false);
         this.activity.handleSubmitResult(result, ishandUserMsg);
         break;
      case 110004:
         data = msg.getData();
         this.activity.dialogTitle = data.getString("title");
         this.activity.dialogText = data.getString("text");
         // getInt returns 0 when "requestFocus" is absent, and that 0 is passed on to
         // requestFieldFocus.
         int rect = data.getInt("requestFocus");
         this.activity.requestFieldFocus(rect);
         this.activity.dialogHelper.showDialog(this.activity, this.activity.dialogParent, this.activity.dialogTitle, this.activity.dialogText, false);
         this.activity.progressDialog.dismiss();
         break;
      case 110009:
         // The null and isShowing checks matter because this message arrives one second after
         // 110018 handling, when the dialog may already be gone.
         if(null != this.activity.progressDialog && this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
         }
         break;
      case 110018:
         data = msg.getData();
         String pay_crad = data.getString("show_pay_card");
         String cardholedr_name = data.getString("show_cardholedr_name");
         Intent intent = new Intent();
         Bundle bundle = new Bundle();
         bundle.putSerializable("bundle_check_phone_requestMessage", this.activity.requestMessage);
         bundle.putSerializable("bundle_check_phone_responseMessage", this.activity.responseMessage);
         bundle.putSerializable("bundle_myAlrovan_errorMessageList", this.activity.errorMessageList);
         bundle.putString("cardindex", this.activity.responseMessage.getCardIndex());
         bundle.putString("show_pay_card", pay_crad);
         bundle.putString("show_cardholedr_name", cardholedr_name);
         intent.putExtras(bundle);
         // The pay type is parsed as an integer, so a non-numeric value throws
         // NumberFormatException. Type 1 asks for confirmation showing the amount. Type 2 starts
         // ResultCheckThread with the prepared intent. Types 3 and 4 both open BankcardPayAct for
         // a result with request code 0. Anything else shows the plugin error.
         switch(Integer.valueOf(this.activity.responseMessage.getPayType()).intValue()) {
         case 1:
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            // The confirm text sits on the negative button with ConfirmListener and the cancel
            // text on the positive button with CancelListener, so the attached listener, not the
            // button role, decides the action.
            builder.setTitle("提示").setMessage("您即将支付 " + this.activity.responseMessage.getAmount() + " 元,是否确认支付？").setNegativeButton("确定", new ConfirmListener(this, intent)).setPositiveButton("取消", new CancelListener(this));
            this.activity.showConfirmDialog(builder);
            break;
         case 2:
            Thread payThread = new ResultCheckThread(this.activity, intent);
            payThread.start();
            break;
         case 3:
            intent.setClass(this.activity, BankcardPayAct.class);
            this.activity.startActivityForResult(intent, 0);
            break;
         case 4:
            intent.setClass(this.activity, BankcardPayAct.class);
            this.activity.startActivityForResult(intent, 0);
            break;
         default:
            this.activity.dialogHelper.showDialog(this.activity, this.activity.dialogParent, "错误", "插件异常！", true);
         }

         // This runs for every pay type, including the error default, and schedules the guarded
         // dismissal of case 110009 one second later.
         this.activity.handler.sendEmptyMessageDelayed(110009, 1000L);
         break;
      default:
         this.activity.dialogHelper.showDialog(this.activity, this.activity.dialogParent, "错误", "插件异常！", true);
         this.activity.progressDialog.dismiss();
      }

   }
}
