// Stand-in for flexbox's JustifyContent (the values the app uses: pack at start, or spread across the line).
package com.google.android.flexbox;

public @interface JustifyContent {
    int FLEX_START = 0;
    int SPACE_BETWEEN = 3;
}
