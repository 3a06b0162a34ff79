/*
 * Robolectric test that BitmapProcessor blurs a black-and-white bitmap into a result of the same
 * size, leaves its source as it was, and saves a file that BitmapFactory decodes back to the same
 * width.
 */
package com.c.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BitmapProcessorTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void blurSoftensAnEdgeKeepsTheSizeAndSaves() {
        Bitmap source = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 10; y++) {
                // Columns 0 to 9 are black and 10 to 19 white, an edge between columns 9 and 10.
                source.setPixel(x, y, x < 10 ? Color.BLACK : Color.WHITE);
            }
        }
        BitmapProcessor processor = new BitmapProcessor(source);

        Bitmap blurred = processor.applyFilter(3);

        assertEquals(20, blurred.getWidth());
        assertEquals(10, blurred.getHeight());
        // The source still black at (9, 5) shows applyFilter left its input unchanged.
        assertEquals(Color.BLACK, source.getPixel(9, 5));
        int edge = blurred.getPixel(9, 5);
        assertNotEquals(Color.BLACK, edge);
        // (9, 5) borders the white half, so blurring mixes in white and red falls strictly between
        // 0 and 255, while (0, 5), nine columns from the edge, stays pure black with the argument
        // 3.
        assertTrue(Color.red(edge) > 0 && Color.red(edge) < 255);
        assertEquals(Color.BLACK, blurred.getPixel(0, 5));

        File file = new File(tmp.getRoot(), "blur.png");
        processor.saveToFile(file.getPath());
        assertEquals(20, BitmapFactory.decodeFile(file.getPath()).getWidth());
    }
}
