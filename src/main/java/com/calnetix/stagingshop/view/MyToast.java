/*
 * A dialog used as a toast: it inflates dialog_toast, removes the window's background and puts the
 * text stored by setText into mytoast_text when the dialog is created.
 */
package com.calnetix.stagingshop.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.TextView;

import com.calnetix.stagingshop.R;

public class MyToast extends Dialog {
        private String text = "";
        private TextView mTextView;
        private Context context;
        public MyToast(Context context) {
            super(context, -1);
            this.context = context;
        }

        public MyToast(Context context, int themeResId) {
            super(context, themeResId);
            this.context = context;
        }

        protected MyToast(Context context, boolean cancelable, OnCancelListener cancelListener) {
            super(context, cancelable, cancelListener);
            this.context = context;
        }

        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_toast);
            // An empty BitmapDrawable draws nothing, so the dialog window's default background
            // goes away and only the layout is drawn.
            getWindow().setBackgroundDrawable(new BitmapDrawable());
            mTextView = (TextView) findViewById(R.id.mytoast_text);
            mTextView.setText(text);
        }

        /**
         * onCreate copies this text into the TextView only when the dialog is first created, so
         * call this before the first show; later calls only change the field.
         */
        public void setText(String text){
            this.text = text;
        }
}
