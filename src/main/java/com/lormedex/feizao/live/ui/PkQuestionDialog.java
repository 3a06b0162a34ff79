/*
 * Shows a dialog fragment that explains common PK questions: two highlighted headings, each
 * followed by answer text, built as HTML from string resources. A button closes the dialog.
 * Bindings made in onCreateView are released in onDestroyView.
 */
package com.lormedex.feizao.live.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lormedex.feizao.R;

/**
 * <p/>
 * pk常见问题说明
 */
public class PkQuestionDialog extends DialogFragment implements View.OnClickListener {

    Unbinder unbinder;
    @BindView(R.id.tv_msg)
    TextView mTvMsg;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Title removal must be requested before content is put on the dialog window. The
        // transparent background lets the layout's own background show.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View root = inflater.inflate(R.layout.dialog_pk_question, container);
        root.findViewById(R.id.btn_know).setOnClickListener(this);
        // Bound after inflation; the Unbinder is kept so onDestroyView can release the binding.
        unbinder = ButterKnife.bind(this, root);
        fillMessage();

        return root;
    }

    private void fillMessage() {
        // Headings use a red font tag, and line breaks separate the sections. pk_question4 is a
        // format string, and each of its four placeholders receives a "<br/>" line break.
        StringBuffer msg = new StringBuffer()
                .append("<font color = '#ee4554'>" + getString(R.string.pk_question1) + "</font><br/>")
                .append(getString(R.string.pk_question2) + "<br/><br/>")
                .append("<font color = '#ee4554'>" + getString(R.string.pk_question3) + "</font><br/>")
                .append(getString(R.string.pk_question4, "<br/>", "<br/>", "<br/>", "<br/>"));
        // fromHtml turns the tags into styled text for the TextView.
        mTvMsg.setText(Html.fromHtml(msg.toString()));
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the field that points to the destroyed view.
        unbinder.unbind();
    }
}
