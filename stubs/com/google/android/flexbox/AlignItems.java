// Stand-in for flexbox's AlignItems (only the value the app uses: items at the top of their line).
package com.google.android.flexbox;

public @interface AlignItems {
    int FLEX_START = 0;
}
