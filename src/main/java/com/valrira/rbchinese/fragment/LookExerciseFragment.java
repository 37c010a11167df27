/*
 * Inflates fragment_look_exercise through BaseFragment's createView hook and adds no behaviour;
 * QuestionBankFragment adds it as its first, initially shown page.
 */
package com.valrira.rbchinese.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrira.rbchinese.R;
import com.valrira.rbchinese.baseclass.BaseFragment;

/**
 * 题库中的看题页
 */
public class LookExerciseFragment extends BaseFragment {
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_look_exercise, container, false);
    }
}
