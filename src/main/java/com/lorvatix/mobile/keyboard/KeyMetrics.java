/*
 * Scales a reference keyboard design to the screen width and derives pixel sizes for each key
 * shape and the leftover outer gap. Heights use the same width ratio, and every result is
 * truncated to whole pixels.
 */
package com.lorvatix.mobile.keyboard;

import com.lorvatix.mobile.log.MLog;

final class KeyMetrics {
    Size screenSize;

    private double scale;

    Size keyboardSize;

    Size keySize;
    Size keyMargin;
    Size shiftKeySize;

    Size doneKeySize;

    Size spaceKeySize;

    Size doubleKeySize;

    Size gapSize;


    public KeyMetrics(Size screenSize, Size keyboardSize, Size keySize, Size keyMargin,
            int rowCount, int maxCountInRows) {
        this.screenSize = screenSize.copy();
        double screenWidth = screenSize.width;
        double keyboardWidth = keyboardSize.width;
        this.scale = screenWidth * 1.0D / keyboardWidth;
        double keyboardHeight = keyboardSize.height;

        // Full screen width; the height keeps the reference ratio, e.g. 432 × 1080 / 640 = 729.
        this.keyboardSize = new Size(screenSize.width, (int) (scale * keyboardHeight));
        this.keySize = keySize.scale(this.scale);

        this.keyMargin = keyMargin.scale(this.scale);

        // Wide shapes use integer division on the scaled sizes: shift is 4/3 key plus a margin,
        // done 25/12 key plus three margins, space five keys plus eight margins.
        this.shiftKeySize = new Size(this.keySize.width * 4 / 3 + this.keyMargin.width,
                this.keySize.height);

        this.doneKeySize = new Size(this.keySize.width * 25 / 12 + this.keyMargin.width * 3,
                this.keySize.height);

        this.spaceKeySize = new Size(this.keySize.width * 5 + this.keyMargin.width * 8, this.keySize.height);

        this.doubleKeySize = new Size(this.keySize.width * 2, this.keySize.height * 2);



        // Half the space left after maxCountInRows keys with a margin on both sides; likewise for
        // rows. Phone design at width 1080: keys 91 × 131 and margins 8 × 25 give (1080 − 910 −
        // 160) / 2 = 5 and (729 − 524 − 200) / 2 = 2.
        int left = (this.keyboardSize.width - this.keySize.width * maxCountInRows - this.keyMargin.width * maxCountInRows * 2) / 2;
        int top = (this.keyboardSize.height - this.keySize.height * rowCount - this.keyMargin.height * rowCount * 2) / 2;
        this.gapSize = new Size(left, top);

        MLog.traceInfo("keyboard: " + this.keyboardSize.toString());
        MLog.traceInfo("normal: " + this.keySize.toString());
        MLog.traceInfo("margin: " + this.keyMargin.toString());
        MLog.traceInfo("extra: " + this.gapSize.toString());
    }

    static int scaleToInt(double scale, int value) {
        return (int) (scale * (double) value);
    }

    final static class Size {

        public int width;
        public int height;

        /**
         * Returns copy(), so no exception is thrown here.
         */
        @Override
        public final Object clone() throws CloneNotSupportedException {

            return copy();
        }


        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public final Size scale(double scaleWidth) {
            return new Size((int) ((double) this.width * scaleWidth), (int) (scaleWidth * (double)
                    this.height));
        }

        public final Size copy() {

            return new Size(this.width, this.height);
        }

        @Override
        public final String toString() {

            return String.valueOf(this.width) + ", " + String.valueOf(this.height);
        }
    }
}
