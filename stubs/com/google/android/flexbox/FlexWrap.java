// Stand-in for flexbox's FlexWrap (only the value the app uses: wrap into new lines).
package com.google.android.flexbox;

public @interface FlexWrap {
    int WRAP = 1;
}
