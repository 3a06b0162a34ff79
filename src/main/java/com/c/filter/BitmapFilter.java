package com.c.filter;

import android.graphics.Bitmap;

/**\~chinese
 * 过滤效果器
 */
interface BitmapFilter {
    /**\~chinese
     * 过滤效果
     * @param source
     * @param strength
     * @return
     */
    Bitmap apply(Bitmap source, float strength);
}
