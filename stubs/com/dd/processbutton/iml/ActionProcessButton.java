// Stand-in for the ProcessButton library's ActionProcessButton: a plain Button, no progress drawing.
package com.dd.processbutton.iml;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class ActionProcessButton extends Button {
    public ActionProcessButton(Context context) {
        super(context);
    }

    public ActionProcessButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
