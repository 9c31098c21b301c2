/*
 * Builds a popup menu with an arrow pointing at an anchor view. Items are added one by one, each
 * inflated into a row with an optional icon and title, and in style 0 separated by dividers.
 * Clicks go through ItemClickHandler to the ItemSelectedListener. showAt measures the content and
 * picks a horizontal position that keeps it on screen. It places the menu above or below the
 * anchor, whichever side has more room, then aligns the arrow and chooses an enter animation.
 * itemClicked is set by the click handler and reset by showAt, which lets onDismiss tell an item
 * click from a dismissal elsewhere.
 */
package com.velvafen.popup;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velvafen.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 带箭头的动作弹出菜单
 */
public class ActionPopup extends BasePopupWindow implements OnDismissListener {

    /**
     * 0 selects the dark layouts with dividers; any other value selects the white layouts without
     * dividers.
     */
    private int style;
    private List<PopupItem> items = new ArrayList<PopupItem>();
    /**
     * Number of items added so far; it is also the index the next item gets, matching its position
     * in items.
     */
    private int itemCount;
    /**
     * Stays 0 until the first showAt stores the measured content width; later calls reuse that
     * width.
     */
    private int popupWidth = 0;
    private ViewGroup itemContainer;
    private ImageView arrowUp;
    private ImageView arrowDown;
    private int animationMode;
    private View contentView;
    private LayoutInflater inflater;
    private ScrollView scrollView;
    /**
     * Insert position in itemContainer for the next view, counting dividers as well as items.
     */
    private int childIndex;
    /**
     * Set when an item click closes the popup, so onDismiss does not report that as a dismissal.
     */
    boolean itemClicked;

    ItemSelectedListener itemSelectedListener;

    private DismissListener dismissListener;

    public ActionPopup(Context context, int style) {
        super(context);
        this.style = style;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // initLayout has to run here, before any addItem, because addItem inserts into the
        // itemContainer it finds.
        if (this.style == 0) {
            initLayout(R.layout.popup_action);
        } else {
            initLayout(R.layout.popup_action_white_demo);
        }
        // Mode 5 picks the animation from where the arrow falls; see updateAnimation.
        animationMode = 5; // 根据箭头位置自动选择动画
        itemCount = 0;
    }

    public PopupItem getItem(int index) {
        // index is the value passed to ItemClickHandler, which is the order in which addItem was
        // called.
        return items.get(index);
    }

    /**
     * 添加菜单项
     */
    public void addItem(PopupItem item) {
        items.add(item);
        String title = item.getTitle();
        Drawable icon = item.getIcon();
        View container;
        if (this.style == 0)
            container = inflater.inflate(R.layout.popup_action_item, null);
        else
            container = inflater.inflate(R.layout.popup_action_white_item, null);

        ImageView imageView = (ImageView) container.findViewById(R.id.iv_icon);
        TextView textView = (TextView) container.findViewById(R.id.tv_title);

        // A missing icon or title hides that view, so a row can show only text or only an icon.
        if (icon != null) {
            imageView.setImageDrawable(icon);
        } else {
            imageView.setVisibility(View.GONE);
        }

        if (title != null) {
            textView.setText(title);
        } else {
            textView.setVisibility(View.GONE);
        }

        final int index = itemCount;

        final int id = item.getId();
        container.setOnClickListener(new ItemClickHandler(this, index,
                id));
        container.setFocusable(true);
        container.setClickable(true);


        // Style 0 puts a divider before every item but the first. For the third item, childIndex
        // is 3 (item, divider, item); the divider goes to 3, the item to 4, and childIndex ends at
        // 5.
        if (style == 0 && itemCount != 0) {
            View divider = inflater.inflate(R.layout.horiz_divider_dark, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
            divider.setLayoutParams(params);
            divider.setPadding(5, 0, 5, 0);
            itemContainer.addView(divider, childIndex);
            childIndex++;
        }
        itemContainer.addView(container, childIndex);
        itemCount++;
        childIndex++;
    }

    public void setItemSelectedListener(ItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    /**
     * 初始化布局
     *
     * @param layoutResID
     */
    public void initLayout(int layoutResID) {

        // The layout must contain parent_container, both arrow views and scroll_view, because
        // later methods use them directly.
        contentView = (ViewGroup) inflater.inflate(layoutResID, null);
        itemContainer = (ViewGroup) contentView
                .findViewById(R.id.parent_container);
        arrowUp = (ImageView) contentView
                .findViewById(R.id.iv_arrow_up);
        arrowDown = (ImageView) contentView
                .findViewById(R.id.iv_arrow_down);
        scrollView = (ScrollView) contentView
                .findViewById(R.id.scroll_view);
        contentView.setLayoutParams(new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setContentView(contentView);
    }

    public void showAt(View anchorView) {

        preShow();
        // Reset on each show so that a click from an earlier showing does not suppress the dismiss
        // callback.
        itemClicked = false;
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);

        // Screen coordinates of the anchor, used for all placement below.
        Rect anchorRect = new Rect(location[0], location[1], location[0]
                + anchorView.getWidth(), location[1] + anchorView.getHeight());

        // 测量内容视图的尺寸
        contentView.measure(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        // 计算的窗口位置，尖尖的位置
        int rootWidth = contentView.getMeasuredWidth();
        int rootHeight = contentView.getMeasuredHeight();

        // 避免不必要的计算 if
        if (popupWidth == 0) {
            popupWidth = rootWidth;
        }

        // 屏幕宽度和高度
        int screenWidth = windowManager.getDefaultDisplay()
                .getWidth();
        int screenHeight = windowManager.getDefaultDisplay()
                .getHeight();

        int xPos;
        int yPos;
        int arrowPos;

        // If the popup would run past the right edge, it is right-aligned with the anchor and
        // clamped at 0. For example, with a 1080 screen, an anchor with left 900 and width 100,
        // and a popup 300 wide: xPos = 900 - 200 = 700, and the arrow sits at 950 - 700 = 250
        // inside the popup.
        if (anchorRect.left + popupWidth > screenWidth) {
            xPos = anchorRect.left - (popupWidth - anchorView.getWidth());
            xPos = xPos < 0 ? 0 : xPos;

            arrowPos = anchorRect.centerX() - xPos;

        } else {
            // An anchor wider than the popup gets the popup centered on it; otherwise the popup
            // starts at the anchor's left edge.
            if (anchorView.getWidth() > popupWidth) {
                xPos = anchorRect.centerX() - (popupWidth / 2);
            } else {
                xPos = anchorRect.left;
            }

            arrowPos = anchorRect.centerX() - xPos;
        }

        int dyTop = anchorRect.top;
        int dyBottom = screenHeight - anchorRect.bottom;
        // The popup goes on the side with more room, and a tie puts it below.
        boolean onTop = (dyTop > dyBottom);
        if (onTop) {
            // If the content does not fit above, it is pinned 15 px from the top and the scroll
            // view's height is cut to the space above minus the anchor's height. Example: anchor
            // top 1500 and content 400 high fits, so yPos = 1100.
            if (rootHeight > dyTop) {
                yPos = 15;
                LayoutParams l = scrollView.getLayoutParams();
                l.height = dyTop - anchorView.getHeight();
            } else {
                yPos = anchorRect.top - rootHeight;
            }
        } else {
            yPos = anchorRect.bottom;

            // Below the anchor, content taller than the remaining space is limited by shrinking
            // the scroll view's height to that space.
            if (rootHeight > dyBottom) {
                LayoutParams l = scrollView.getLayoutParams();
                l.height = dyBottom;
            }
        }
        // The up arrow is used when the popup is placed above the anchor, the down arrow when it
        // is below.
        positionArrow(onTop ? R.id.iv_arrow_up : R.id.iv_arrow_down, arrowPos);
        // Passes the anchor's screen center, not the arrow offset inside the popup.
        updateAnimation(screenWidth, anchorRect.centerX(), onTop);
        window.showAtLocation(anchorView, Gravity.NO_GRAVITY, xPos, yPos);
    }

    /**
     * Shows the chosen arrow centered at requestedX relative to the popup and hides the other one.
     * INVISIBLE keeps the hidden arrow's layout space. The width is read from arrowDown for both
     * arrows.
     */
    private void positionArrow(int whichArrow, int requestedX) {
        View showArrow = (whichArrow == R.id.iv_arrow_up) ? arrowUp
                : arrowDown;
        View hideArrow = (whichArrow == R.id.iv_arrow_up) ? arrowDown
                : arrowUp;

        final int arrowWidth = arrowDown.getMeasuredWidth();

        showArrow.setVisibility(View.VISIBLE);

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) showArrow
                .getLayoutParams();

        param.leftMargin = requestedX - arrowWidth / 2;

        hideArrow.setVisibility(View.INVISIBLE);
    }

    // 1-4 为固定动画，5 根据箭头位置自动选择
    private void updateAnimation(int screenWidth, int requestedX, boolean onTop) {
        // Example for mode 5 on a 1080 screen: a quarter is 270, so a position up to 270 uses the
        // left animation, 271 to 809 the center one, and 810 or more the right one.
        int arrowPos = requestedX - arrowDown.getMeasuredWidth() / 2;

        switch (animationMode) {
            case 1:
                window.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Left
                        : R.style.Animations_PopDownMenu_Left);
                break;

            case 2:
                window.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Right
                        : R.style.Animations_PopDownMenu_Right);
                break;

            case 3:
                window.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Center
                        : R.style.Animations_PopDownMenu_Center);
                break;

            case 4:
                window.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Reflect
                        : R.style.Animations_PopDownMenu_Reflect);
                break;

            case 5:
                if (arrowPos <= screenWidth / 4) {
                    window.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Left
                            : R.style.Animations_PopDownMenu_Left);
                } else if (arrowPos > screenWidth / 4
                        && arrowPos < 3 * (screenWidth / 4)) {
                    window.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Center
                            : R.style.Animations_PopDownMenu_Center);
                } else {
                    window.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Right
                            : R.style.Animations_PopDownMenu_Right);
                }

                break;
        }
    }

    @Override
    public void onDismiss() {
        // Fires only for dismissals not caused by an item click, and only when a listener is set.
        if (!itemClicked && dismissListener != null) {
            dismissListener.onDismissed();
        }
    }


}
