/*
 * Runs a bank-card payment off the UI thread. It reads the form fields of the owning
 * BankcardPayAct and validates them according to the order's pay mode. It then fills the
 * activity's shared payRequest, calls payService.bankcardPay, and reports back by sending one
 * Message carrying an iResult integer to the activity's handler. Pay mode "1" takes an auth code
 * and a phone number, both encrypted before sending; any other mode takes a PIN from
 * passwordKeyboard plus a remember flag. A validation failure is reported through the same Message
 * via the activity's helpers and ends the thread without calling the service.
 */
package cn.alrovan.pppayment;

import android.os.Bundle;
import android.os.Message;

class BankcardPayThread extends Thread {
   final BankcardPayAct activity;

   BankcardPayThread(BankcardPayAct activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      super.run();

      Message bankPayMsg = this.activity.handler.obtainMessage();
      Bundle bankPayData = new Bundle();
      // The message starts tagged 110004, so a validation failure passes it to checkCardInput or
      // sendErrorMessage already tagged; a completed service call retags it 110006 below.
      bankPayMsg.what = 110004;
      String gidx = "";
      // In mode "1" pin stays null and gidx stays empty, so payRequest receives those values
      // rather than leftovers from an earlier attempt.
      byte[] pin = null;
      String pivAuthCode = this.activity.authCodeEdit.getText().toString();
      String phone = this.activity.phoneEdit.getText().toString();
      String hd;
      if(this.activity.orderInfo.getPayMode().equals("1")) {
         if(!this.activity.checkCardInput(pivAuthCode, phone, bankPayData, bankPayMsg)) {
            return;
         }

         pivAuthCode = this.activity.payService.encrypt(pivAuthCode);
         phone = this.activity.payService.encrypt(phone);
      } else {
         hd = this.activity.payPasswordEdit.getText().toString();
         if(hd.equals("")) {
            this.activity.sendErrorMessage(bankPayData, bankPayMsg, "支付密码不能为空", "请输入支付密码！");
            return;
         }

         // This counts the keys entered on passwordKeyboard, not the length of the text field;
         // five taps give size 5, and the thread stops with the "six digits" error.
         if(this.activity.passwordKeyboard.inputKeys.size() < 6) {
            this.activity.sendErrorMessage(bankPayData, bankPayMsg, "支付密码位数不正确", "请输入6位支付密码！");
            return;
         }

         pin = this.activity.passwordKeyboard.getPinBlock();
         if(this.activity.rememberCheckBox.isChecked()) {
            gidx = "1";
         } else {
            gidx = "0";
         }
      }

      // All five request fields are set on every run, so the payRequest shared with the activity
      // never keeps mode-specific values from a previous run.
      this.activity.payRequest.setTradeCode("570004");
      this.activity.payRequest.setPin(pin);
      this.activity.payRequest.setRememberFlag(gidx);
      this.activity.payRequest.setPhone(phone);
      this.activity.payRequest.setAuthCode(pivAuthCode);
      int result = this.activity.payService.bankcardPay(this.activity, this.activity.payRequest, this.activity.orderInfo);
      bankPayData.putInt("iResult", result);
      bankPayMsg.setData(bankPayData);
      bankPayMsg.what = 110006;
      this.activity.handler.sendMessage(bankPayMsg);
   }
}
