package com.jalnotia.japanesewriting.ui.custom;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * A path with the paint to draw it in.
 */
public class MyPaint {
    private Path path;
    private Paint paint;

    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public Paint getPaint() {
        return paint;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }
}
