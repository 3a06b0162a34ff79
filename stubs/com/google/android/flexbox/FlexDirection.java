// Stand-in for flexbox's FlexDirection (only the direction the app uses: rows).
package com.google.android.flexbox;

public @interface FlexDirection {
    int ROW = 0;
}
