/*
 * Title-less dialog showing one transaction's date, invoice, pay code, total, status and a notice,
 * plus a close button. The constructor only stores the values. onCreate inflates the layout and
 * copies them into the text views, so the views exist only once the dialog has been shown.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.torrezo.apc_lap003.telkowallet.R;

public class DetailDialog extends Dialog {
    Button closeButton;
    private Activity activity;
    TextView dateText, invoiceText, paycodeText, totalText,statusText,noticeText;
    String date,invoice,paycode,total, status,notice;

    /**
     * total is shown as given, already formatted by the caller, for example "Rp 150,000"; an empty
     * notice leaves its text view blank.
     */
    public DetailDialog(Activity activity, String date, String invoice, String paycode, String total, String status, String notice) {
        super(activity);
        this.activity = activity;
        this.date=date;
        this.invoice=invoice;
        this.paycode=paycode;
        this.total=total;
        this.status=status;
        this.notice=notice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog_detil);
        dateText=(TextView)findViewById(R.id.tv_tgl_detil);
        dateText.setText(date);

        invoiceText=(TextView)findViewById(R.id.tv_invoice_detil);
        invoiceText.setText(invoice);

        paycodeText=(TextView)findViewById(R.id.tv_paycode_detil);
        paycodeText.setText(paycode);

        totalText=(TextView)findViewById(R.id.tv_total_detil);
        totalText.setText(total);

        statusText=(TextView)findViewById(R.id.tv_status_detil);
        statusText.setText(status);

        noticeText=(TextView)findViewById(R.id.tv_pemberitahuan_isi_kas);
        noticeText.setText(notice);
        closeButton=(Button)findViewById(R.id.btn_tutup_detil);
        closeButton.setOnClickListener(new CloseClickListener(this));
    }

}
