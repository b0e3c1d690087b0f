/*
 * A focusable popup that lists QuestionActionBean titles directly below an anchor view, matching
 * the anchor's width. Questions are collected with addQuestion, and show builds a new
 * QuestionAdapter only when the list changed since the last show. The adapter and
 * QuestionItemClickListener read the package-private questions, context and listener fields. A tap
 * dismisses the popup and reports the chosen question.
 */
package com.syvara.xiaosuixing.views;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.syvara.xiaosuixing.R;
import com.syvara.xiaosuixing.models.bean.QuestionActionBean;

import java.util.ArrayList;

public class QuestionPopup extends PopupWindow {
    ItemClickListener itemClickListener;

    /**
     * Null questions are ignored, and any other question marks the adapter stale until the next
     * show.
     */
    public void addQuestion(QuestionActionBean item) {
        if (item != null) {
            questions.add(item);
            needsRefresh = true;
        }
    }

    Context context;

    QuestionSelectListener listener;

    private ListView listView;

    ArrayList<QuestionActionBean> questions = new ArrayList<>();

    private boolean needsRefresh;


    private Rect anchorRect = new Rect();


    private final int[] location = new int[2];

    private int gravity = Gravity.NO_GRAVITY;

    public QuestionPopup(ItemClickListener onItemClickListener, Context context, int widthType, int heightType) {
        itemClickListener = onItemClickListener;
        this.context = context;

        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setWidth(widthType);
        setHeight(heightType);
        setBackgroundDrawable(new BitmapDrawable());
        setContentView(LayoutInflater.from(context).inflate(R.layout.question_popup, null));
        initList();
    }

    private void initList() {
        this.listView = ((ListView) getContentView().findViewById(R.id.title_list));
        this.listView.setOnItemClickListener(new QuestionItemClickListener(this));
    }

    /**
     * The list takes the anchor's width. The popup's x is the anchor's left on screen, and its y is
     * the anchor's bottom on screen.
     */
    public void show(View view) {
        // LinearLayout params are set here, so the list's parent in the inflated layout has to
        // accept them.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(view.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        this.listView.setLayoutParams(layoutParams);
        view.getLocationOnScreen(this.location);
        this.anchorRect.set(this.location[0], this.location[1], this.location[0] + view.getWidth(), this.location[1] + view.getHeight());
        // If show runs before any addQuestion, no adapter is set and the list shows nothing.
        if (this.needsRefresh) {
            refreshAdapter();
        }
        showAtLocation(view, this.gravity, this.anchorRect.left, this.anchorRect.bottom);
    }

    private void refreshAdapter() {
        this.needsRefresh = false;
        this.listView.setAdapter(new QuestionAdapter(this));
    }

    protected final int padding = 10;
}
