package com.calnobex.plaf;

import javax.swing.plaf.metal.MetalRadioButtonUI;

/** The radio button look of {@link PureLookAndFeel}. */
public class PureRadioButtonUI extends MetalRadioButtonUI {
}
