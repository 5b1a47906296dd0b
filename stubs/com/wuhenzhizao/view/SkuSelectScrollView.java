/*
 * Stand-in for com.wuhenzhizao.view.SkuSelectScrollView of the sku selection view (not served
 * here). Written from ShopSelectAttrDialogFragment: for every attribute key of the given SKUs (in
 * order of first appearance) a title and its values as tappable chips (views built in code, the
 * chips wrapping onto more lines). One value per key can be picked; tapping the picked value again
 * unpicks it. The listener hears of each pick and unpick, and, once every key has a value, of the
 * SKU having exactly those values.
 *
 * A value is shown disabled (greyed, not tappable) when no SKU with stock has it together with the
 * values picked for the other keys, so a complete pick always names a SKU in stock.
 */
package com.wuhenzhizao.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.wuhenzhizao.bean.Sku;
import com.wuhenzhizao.bean.SkuAttribute;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SkuSelectScrollView extends ScrollView {

    private static final int COLOR_PICKED = Color.parseColor("#FE4300");
    private static final int COLOR_NORMAL = Color.parseColor("#333333");
    private static final int COLOR_DISABLED = Color.parseColor("#CCCCCC");

    private final LinearLayout mContent;
    private OnSkuListener mListener;
    private List<Sku> mSkuList = new ArrayList<>();
    /** key -> its values, in order of first appearance. */
    private final Map<String, List<String>> mValues = new LinkedHashMap<>();
    /** key -> picked value (null when none). */
    private final Map<String, String> mPicked = new LinkedHashMap<>();
    /** key -> its value chips, in the order of mValues. */
    private final Map<String, List<TextView>> mChips = new LinkedHashMap<>();

    public SkuSelectScrollView(Context context) {
        this(context, null);
    }

    public SkuSelectScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContent = new LinearLayout(context);
        mContent.setOrientation(LinearLayout.VERTICAL);
        addView(mContent, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setListener(OnSkuListener listener) {
        mListener = listener;
    }

    /**
     * Shows the attributes of these SKUs with nothing picked.
     */
    public void setSkuList(List<Sku> skuList) {
        mSkuList = skuList == null ? new ArrayList<Sku>() : skuList;
        mValues.clear();
        mPicked.clear();
        mChips.clear();
        mContent.removeAllViews();
        for (Sku sku : mSkuList) {
            if (sku.getAttributes() == null) {
                continue;
            }
            for (SkuAttribute attribute : sku.getAttributes()) {
                List<String> values = mValues.get(attribute.getKey());
                if (values == null) {
                    values = new ArrayList<>();
                    mValues.put(attribute.getKey(), values);
                    mPicked.put(attribute.getKey(), null);
                }
                if (!values.contains(attribute.getValue())) {
                    values.add(attribute.getValue());
                }
            }
        }
        for (Map.Entry<String, List<String>> entry : mValues.entrySet()) {
            addAttributeViews(entry.getKey(), entry.getValue());
        }
        updateChips();
    }

    private void addAttributeViews(final String key, List<String> values) {
        TextView title = new TextView(getContext());
        title.setText(key);
        title.setTextColor(COLOR_NORMAL);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        title.setPadding(dp(12), dp(12), dp(12), dp(4));
        mContent.addView(title);

        FlowLayout flow = new FlowLayout(getContext());
        flow.setPadding(dp(12), 0, dp(12), dp(4));
        List<TextView> chips = new ArrayList<>();
        for (final String value : values) {
            TextView chip = new TextView(getContext());
            chip.setText(value);
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            chip.setPadding(dp(12), dp(5), dp(12), dp(5));
            chip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onChipClick(key, value);
                }
            });
            flow.addView(chip);
            chips.add(chip);
        }
        mContent.addView(flow);
        mChips.put(key, chips);
    }

    private void onChipClick(String key, String value) {
        if (value.equals(mPicked.get(key))) {
            mPicked.put(key, null);
            updateChips();
            if (mListener != null) {
                mListener.onUnselect(new SkuAttribute(key, value));
            }
            return;
        }
        mPicked.put(key, value);
        updateChips();
        if (mListener != null) {
            mListener.onSelect(new SkuAttribute(key, value));
        }
        Sku sku = pickedSku();
        if (sku != null && mListener != null) {
            mListener.onSkuSelected(sku);
        }
    }

    /**
     * The SKU whose values are exactly the picks, once every key has one.
     */
    private Sku pickedSku() {
        if (mPicked.containsValue(null)) {
            return null;
        }
        for (Sku sku : mSkuList) {
            if (matches(sku, mPicked, null)) {
                return sku;
            }
        }
        return null;
    }

    /**
     * True when the SKU has every picked value, the key skipped aside.
     */
    private static boolean matches(Sku sku, Map<String, String> picks, String skipKey) {
        for (Map.Entry<String, String> pick : picks.entrySet()) {
            if (pick.getValue() == null || pick.getKey().equals(skipKey)) {
                continue;
            }
            if (!pick.getValue().equals(valueOf(sku, pick.getKey()))) {
                return false;
            }
        }
        return true;
    }

    private static String valueOf(Sku sku, String key) {
        if (sku.getAttributes() == null) {
            return null;
        }
        for (SkuAttribute attribute : sku.getAttributes()) {
            if (key.equals(attribute.getKey())) {
                return attribute.getValue();
            }
        }
        return null;
    }

    /**
     * Draws every chip as picked, normal or disabled.
     */
    private void updateChips() {
        for (Map.Entry<String, List<TextView>> entry : mChips.entrySet()) {
            String key = entry.getKey();
            List<String> values = mValues.get(key);
            for (int i = 0; i < values.size(); i++) {
                String value = values.get(i);
                TextView chip = entry.getValue().get(i);
                boolean picked = value.equals(mPicked.get(key));
                boolean enabled = picked || inStock(key, value);
                chip.setEnabled(enabled);
                GradientDrawable background = new GradientDrawable();
                background.setCornerRadius(dp(4));
                if (picked) {
                    background.setColor(COLOR_PICKED);
                    chip.setTextColor(Color.WHITE);
                } else {
                    background.setColor(Color.WHITE);
                    background.setStroke(dp(1), enabled ? COLOR_NORMAL : COLOR_DISABLED);
                    chip.setTextColor(enabled ? COLOR_NORMAL : COLOR_DISABLED);
                }
                chip.setBackground(background);
            }
        }
    }

    /**
     * Some SKU with stock has this value and the values picked for the other keys.
     */
    private boolean inStock(String key, String value) {
        for (Sku sku : mSkuList) {
            if (sku.getStockQuantity() > 0 && value.equals(valueOf(sku, key)) && matches(sku, mPicked, key)) {
                return true;
            }
        }
        return false;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * 子控件从左到右排列，一行放不下就换行。
     */
    private class FlowLayout extends ViewGroup {

        FlowLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                maxWidth = Integer.MAX_VALUE;
            }
            int gap = dp(8);
            int x = getPaddingLeft();
            int y = getPaddingTop();
            int lineHeight = 0;
            int widest = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxWidth - getPaddingRight()) {
                    x = getPaddingLeft();
                    y += lineHeight + gap;
                    lineHeight = 0;
                }
                x += child.getMeasuredWidth() + gap;
                widest = Math.max(widest, x);
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            }
            int height = y + lineHeight + getPaddingBottom();
            int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                    || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST
                    ? MeasureSpec.getSize(widthMeasureSpec) : widest + getPaddingRight();
            setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int maxWidth = r - l;
            int gap = dp(8);
            int x = getPaddingLeft();
            int y = getPaddingTop();
            int lineHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxWidth - getPaddingRight()) {
                    x = getPaddingLeft();
                    y += lineHeight + gap;
                    lineHeight = 0;
                }
                child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
                x += child.getMeasuredWidth() + gap;
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            }
        }
    }
}
