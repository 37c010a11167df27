/*
 * Hosts two exercise child fragments in one container and switches between them with a radio group
 * whose buttons take their labels from arrTikuTitles. initData builds both children with the same
 * Bundle holding subject 1 but adds only the first; switchTo hides the current child and then adds
 * or shows the chosen one. The radio listener maps the checked button to its index, so button
 * order must match the fragments list. Page start and end are reported to MobclickAgent on resume
 * and pause, and the LoadableView setter does nothing.
 */
package com.valrira.rbchinese.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.valrira.rbchinese.R;
import com.valrira.rbchinese.baseclass.BaseFragment;
import com.valrira.rbchinese.utils.statusbarutil.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;

import refresh.LoadableView;

import java.util.ArrayList;
import java.util.List;

/**
 * 题库的fragment  只是单纯二次包装  二个子fragment
 */

public class QuestionBankFragment extends BaseFragment implements LoadableView {


    @BindView(R.id.radioButton_questionbank_lookQuestion)
    RadioButton radioButtonQuestionbankLookQuestion;
    @BindView(R.id.radioButton_questionbank_DoQuestion)
    RadioButton radioButtonQuestionbankDoQuestion;
    @BindView(R.id.radioGroup_questionbank_choose)
    RadioGroup radioGroupQuestionbankChoose;
    @BindView(R.id.relativelayout_questionbank_topBar)
    RelativeLayout relativelayoutQuestionbankTopBar;
    @BindView(R.id.frameLayout_questionbank_container)
    FrameLayout frameLayoutQuestionbankContainer;

    /**
     * Index into fragments of the child now shown; 0 matches the child that initData adds first.
     */
    private int currentIndex = 0;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Fixed at 1 in initData and passed to both children.
     */
    private int subject;
    private RadioButton[] radioButtons;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When isVisibleToUser is false once attached (a pager hints before attaching), the status bar
        // is set back to the theme colour.
        if (!isVisibleToUser && context != null) {
            StatusBarUtil.setColor(getActivity(),ContextCompat.getColor(context, R.color.theme_color));
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        StatusBarUtil.setColor(getActivity(),ContextCompat.getColor(context, R.color.theme_color));
        return inflater.inflate(R.layout.activity_questionbanks, container, false);
    }

    @Override
    public void initViews(View view) {
        String[] tikuTitles = getResources().getStringArray(R.array.arrTikuTitles);
        // Each child of the radio group must be a RadioButton, and the titles array needs at least
        // as many entries as the group has children.
        radioButtons = new RadioButton[tikuTitles.length];
        for (int i = 0; i < radioGroupQuestionbankChoose.getChildCount(); i++) {
            radioButtons[i] = (RadioButton) radioGroupQuestionbankChoose.getChildAt(i);
            radioButtons[i].setText(tikuTitles[i]);
        }
    }

    @Override
    public void initData() {
        //此时的 fragment中的subject 默认是1
        subject = 1;
        //添加二个fragment
        LookExerciseFragment lookExerciseFragment = new LookExerciseFragment();
        // A single Bundle is given to both children, so they receive the same subject value.
        Bundle bundle = new Bundle();
        bundle.putInt("subject", subject);
        lookExerciseFragment.setArguments(bundle);
        fragments.add(lookExerciseFragment);
        DoExerciseFragment doExerciseFragment = new DoExerciseFragment();
        doExerciseFragment.setArguments(bundle);
        fragments.add(doExerciseFragment);
        //默认把第一个fragment 加进去
        getChildFragmentManager().beginTransaction().add(R.id.frameLayout_questionbank_container, fragments.get(0)).commit();
    }

    @Override
    public void bindListeners() {
        radioGroupQuestionbankChoose.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // The checked id is matched against each button, so child i of the group selects
                // fragments.get(i): 0 for looking at questions, 1 for doing them.
                for (int index = 0; index < radioGroupQuestionbankChoose.getChildCount(); index++) {
                    if (radioButtons[index].getId() == checkedId) {
                        switchTo(index);
                    }
                }

            }
        });
    }

    @Override
    public void setNeedRefresh(boolean needRefresh) {

    }

    /**
     * Example: moving from 0 to 1 the first time hides the look page and adds the do page; moving
     * back later finds the look page already added and just hides 1 and shows 0.
     */
    protected void switchTo(int index) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Fragment from = fragments.get(currentIndex);
        Fragment to = fragments.get(index);
        //判断是没有添加   还是已经添加过了  假如是没有添加那么就是add  有那么就是hide/show
        if (!to.isAdded()) {
            transaction.hide(from).add(R.id.frameLayout_questionbank_container, to);
        } else {
            transaction.hide(from).show(to);
        }
        transaction.commit();
        // currentIndex changes only after the transaction is committed, so the next switch hides
        // the child just shown.
        currentIndex = index;
    }

    @Override
    public void onResume() {
        // The page name passed to onPageStart must match onPageEnd in onPause for the analytics
        // page pair to close.
        MobclickAgent.onPageStart("题库页面（题目展示）");
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("题库页面（题目展示）");
        super.onPause();
    }

}
