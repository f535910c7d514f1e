package com.calnobex.commons.gui;

import javax.swing.border.Border;

/** The outline of a balloon tip; told which way the balloon opens from the component it points at. */
public interface BalloonBorder extends Border {

    void setAlignment(boolean horizontal, boolean vertical);
}
