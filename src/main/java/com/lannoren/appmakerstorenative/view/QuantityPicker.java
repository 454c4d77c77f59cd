/*
 * Builds a row of a minus button, a number field and a plus button in code. The buttons step the
 * field's number, and the caller asks isCurrentQuantityValid before using getQuantity. Only that
 * check applies the upper bound; the buttons do not.
 */
package com.lannoren.appmakerstorenative.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lannoren.appmakerstorenative.R;

/**
 * A quantity field between a minus and a plus button; it starts at 1.
 */
public class QuantityPicker extends LinearLayout {

    private final EditText editText;
    /**
     * While maxQuantity is still 0 and quantityNotLimited is still false, every quantity fails the
     * check, so one of the two setters has to be called first.
     */
    private int maxQuantity;
    private boolean quantityNotLimited;

    public QuantityPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        Button minus = new Button(context);
        minus.setText("-");
        editText = new EditText(context);
        // A plain number input class takes no minus sign, so typed input is digits only.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setEms(3);
        editText.setGravity(Gravity.CENTER);
        editText.setText("1");
        Button plus = new Button(context);
        plus.setText("+");
        addView(minus);
        addView(editText);
        addView(plus);
        minus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at 1. An empty or unreadable field reads as 0, so minus leaves it alone
                // and plus turns it into 1.
                if (getQuantity() > 1) {
                    editText.setText(String.valueOf(getQuantity() - 1));
                }
            }
        });
        plus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText(String.valueOf(getQuantity() + 1));
            }
        });
    }

    public void setMaxQuantity(int maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public void setQuantityNotLimited(boolean quantityNotLimited) {
        this.quantityNotLimited = quantityNotLimited;
    }

    /** At least 1, and at most the maximum when the stock is limited; else the field shows an error. */
    public boolean isCurrentQuantityValid() {
        int quantity = getQuantity();
        // Example: with a limit of 3, a quantity of 3 passes and 4 sets the error; with the limit
        // off, 4 passes.
        boolean valid = quantity >= 1 && (quantityNotLimited || quantity <= maxQuantity);
        if (!valid) {
            editText.setError(getContext().getString(R.string.quantity_invalid));
        }
        return valid;
    }

    /** The field's number, 0 when it holds none. */
    public int getQuantity() {
        try {
            // A value beyond int range also throws NumberFormatException, so it reads as 0.
            return Integer.parseInt(editText.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
