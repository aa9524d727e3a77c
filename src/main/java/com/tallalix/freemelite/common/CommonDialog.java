package com.tallalix.freemelite.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tallalix.freemelite.R;

/**
 * The app's own dialog: a title, a message or a view of the caller's, and up to two buttons
 * (layout common_dialog). The Builder makes the dialog first; its setters then fill the dialog
 * that is already made, so one dialog can be shown again with new texts.
 */
public class CommonDialog extends Dialog {

    CommonDialog(Context context) {
        super(context, R.style.Common_Dialog);
    }

    public static class Builder {
        private final Context mContext;
        private CommonDialog mDialog;
        private View mLayout;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Makes the dialog; the setters fill it afterwards.
         */
        public CommonDialog create() {
            mDialog = new CommonDialog(mContext);
            mLayout = LayoutInflater.from(mContext).inflate(R.layout.common_dialog, null);
            mDialog.setContentView(mLayout);
            return mDialog;
        }

        public Builder setTitle(String title) {
            ((TextView) mLayout.findViewById(R.id.title)).setText(title);
            return this;
        }

        public Builder setTitle(int titleId) {
            return setTitle(mContext.getString(titleId));
        }

        public Builder setMessage(int messageId) {
            return setMessage(mContext.getString(messageId));
        }

        public Builder setMessage(String message) {
            TextView view = (TextView) mLayout.findViewById(R.id.message);
            view.setText(message);
            view.setVisibility(View.VISIBLE);
            return this;
        }

        /**
         * Puts the caller's view in place of the message.
         */
        public Builder setLayoutView(View view) {
            FrameLayout content = (FrameLayout) mLayout.findViewById(R.id.content);
            content.removeAllViews();
            content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mLayout.findViewById(R.id.message).setVisibility(View.GONE);
            return this;
        }

        public Builder setContentView(View view) {
            return setLayoutView(view);
        }

        /**
         * A list of entries, the checked one marked; a tap on an entry goes to the listener with
         * its position.
         */
        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem,
                final DialogInterface.OnClickListener listener) {
            ListView list = new ListView(mContext);
            list.setAdapter(new ArrayAdapter<CharSequence>(mContext,
                    android.R.layout.simple_list_item_single_choice, items));
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            if (checkedItem >= 0) {
                list.setItemChecked(checkedItem, true);
            }
            list.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                    listener.onClick(mDialog, position);
                }
            });
            return setLayoutView(list);
        }

        /**
         * Only one button stays: the positive one is hidden.
         */
        public Builder showSingleButton() {
            mLayout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(mContext.getString(textId), listener);
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(mContext.getString(textId), listener);
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            setButton(R.id.positiveButton, text, listener, DialogInterface.BUTTON_POSITIVE);
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            setButton(R.id.negativeButton, text, listener, DialogInterface.BUTTON_NEGATIVE);
            return this;
        }

        /**
         * A button reports its click to the listener and then closes the dialog.
         */
        private void setButton(int id, String text, final DialogInterface.OnClickListener listener,
                final int which) {
            Button button = (Button) mLayout.findViewById(id);
            button.setText(text);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(mDialog, which);
                    }
                    mDialog.dismiss();
                }
            });
        }
    }
}
