/*
 * Lets the user pick a province, city, district and compound through four tappable fields, each
 * opening a DialogArea list for its level, then writes the joined choice into the caller's
 * TextView. The static lists and index fields of DialogArea are the shared state: a lower field
 * opens only once the level above has filled its list, and submit is refused while any field still
 * holds prompt text.
 */
package com.bravevo.washcar;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bravevo.washcar.tools.PublicClass;

public class Dialog4 extends Dialog implements View.OnClickListener {

    private TextView tv1, tv2, tv3, tv4;
    private TextView submit;

    private Activity activity;
    private TextView textView;

    /**
     * The activity hosts the nested pickers and toasts, and textView receives the final address on
     * submit.
     */
    public Dialog4(Activity activity, TextView textView) {
        super(activity, R.style.MyDialog);
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog4);
        findID();
    }

    private void findID() {
        tv1 = (TextView) findViewById(R.id.dialog4_tv1);
        tv2 = (TextView) findViewById(R.id.dialog4_tv2);
        tv3 = (TextView) findViewById(R.id.dialog4_tv3);
        tv4 = (TextView) findViewById(R.id.dialog4_tv4);
        submit = (TextView) findViewById(R.id.dialog4_submit);

        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);
        submit.setOnClickListener(this);

        // list1 must already hold entries when the dialog is created, or get(0) throws.
        tv1.setText(DialogArea.list1.get(0).getArea_name());
    }

    @Override
    public void onClick(View v) {
        // Resetting every shared index to 0 makes later picks read the new lists from their first
        // entries.
        if (v == tv1) {
            DialogArea.item1_index = 0;
            DialogArea.item2_index = 0;
            DialogArea.item3_index = 0;
            DialogArea.item4_index = 0;
            DialogArea area = new DialogArea(activity, 1, tv1, tv2, tv3, tv4);
            area.show();
        } else if (v == tv2) {
            // The list is filled by DialogArea's success after the level above is picked; while it
            // is empty, the tap does nothing.
            if (DialogArea.list2.size() > 0) {
                DialogArea area = new DialogArea(activity, 2, tv1, tv2, tv3, tv4);
                area.show();
            }
        } else if (v == tv3) {
            if (DialogArea.list3.size() > 0) {
                DialogArea area = new DialogArea(activity, 3, tv1, tv2, tv3, tv4);
                area.show();
            }
        } else if (v == tv4) {
            if (DialogArea.list4.size() > 0) {
                DialogArea area = new DialogArea(activity, 4, tv1, tv2, tv3, tv4);
                area.show();
            }
        } else if (v == submit) {
            String s1 = tv1.getText().toString();
            String s2 = tv2.getText().toString();
            String s3 = tv3.getText().toString();
            String s4 = tv4.getText().toString();
            // A prompt left in any field, as DialogArea writes after a higher level changes, keeps
            // the dialog open and shows a toast.
            if (s1.equals("请选择省") || s2.equals("请选择市") ||
                    s3.equals("请选择区") || s4.equals("请选择小区")) {
                PublicClass.ShowToast(activity, "此区域尚未开通，敬请期待！");
                return;
            }
            // The names are joined with no separator, so A, B, C and D become "ABCD".
            textView.setText(s1 + s2 + s3 + s4);
            dismiss();
        }
    }

}
