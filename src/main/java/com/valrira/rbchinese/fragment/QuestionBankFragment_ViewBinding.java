/*
 * Binds the radio buttons, radio group, top bar and container of QuestionBankFragment by id into
 * its fields, and sets all of them back to null on unbind.
 */
package com.valrira.rbchinese.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.rbchinese.R;

public class QuestionBankFragment_ViewBinding implements Unbinder {
    private QuestionBankFragment target;

    /**
     * Every lookup is required and checks the view type, so a missing id or a different widget
     * type stops binding.
     */
    public QuestionBankFragment_ViewBinding(QuestionBankFragment target, View source) {
        this.target = target;

        target.radioButtonQuestionbankLookQuestion = Utils.findRequiredViewAsType(source, R.id.radioButton_questionbank_lookQuestion, "field 'radioButtonQuestionbankLookQuestion'", RadioButton.class);
        target.radioButtonQuestionbankDoQuestion = Utils.findRequiredViewAsType(source, R.id.radioButton_questionbank_DoQuestion, "field 'radioButtonQuestionbankDoQuestion'", RadioButton.class);
        target.radioGroupQuestionbankChoose = Utils.findRequiredViewAsType(source, R.id.radioGroup_questionbank_choose, "field 'radioGroupQuestionbankChoose'", RadioGroup.class);
        target.relativelayoutQuestionbankTopBar = Utils.findRequiredViewAsType(source, R.id.relativelayout_questionbank_topBar, "field 'relativelayoutQuestionbankTopBar'", RelativeLayout.class);
        target.frameLayoutQuestionbankContainer = Utils.findRequiredViewAsType(source, R.id.frameLayout_questionbank_container, "field 'frameLayoutQuestionbankContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        QuestionBankFragment target = this.target;
        // Throws if unbind runs twice, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.radioButtonQuestionbankLookQuestion = null;
        target.radioButtonQuestionbankDoQuestion = null;
        target.radioGroupQuestionbankChoose = null;
        target.relativelayoutQuestionbankTopBar = null;
        target.frameLayoutQuestionbankContainer = null;
    }
}
