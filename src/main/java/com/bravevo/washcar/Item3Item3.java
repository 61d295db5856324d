/*
 * Shows a fixed screen from layout item3_item3 whose only control is a back image. Both that image
 * and the hardware back key leave through ActivityUntil.back, and the network callbacks do
 * nothing.
 */
package com.bravevo.washcar;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.MyNetListener;
import com.bravevo.washcar.tools.ActivityUntil;

public class Item3Item3 extends Activity implements View.OnClickListener,
        MyNetListener.NetListener {

    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item3_item3);
        findID();
    }

    private void findID() {
        back = (ImageView) findViewById(R.id.item3_item3_back);

        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == back) {
            ActivityUntil.back(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // keyCode 4 is Android's KeyEvent.KEYCODE_BACK. After ActivityUntil.back, the event still
        // goes to the superclass handler.
        if (keyCode == 4) {
            ActivityUntil.back(this);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void success(String str, int mark) {

    }

    @Override
    public void error(String str, int mark) {

    }
}
