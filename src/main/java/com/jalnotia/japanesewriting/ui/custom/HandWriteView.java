/*
 * Captures finger strokes drawn in an inner PaintView and records every sample as an x, a y, a
 * time in milliseconds since the first touch, and a stroke number. When each stroke ends, all ink
 * since the last reset is sent as JSON to a recognition service. The top candidate in the reply is
 * checked against the one or two expected characters given to setTextResult. In writing mode a
 * match fills a result slot and clears the ink. In test mode the candidate is kept for
 * checkResultTests. refreshView resets the drawing, sample lists, stroke counter and time origin,
 * and the expected characters and modeTwoLength are static, so every instance shares them.
 */
package com.jalnotia.japanesewriting.ui.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.jalnotia.japanesewriting.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HandWriteView extends RelativeLayout {

    /**
     * showResponse treats any mode other than MODE_TEST, including the default 0, as writing mode.
     */
    public static final int MODE_WRITING = 1;
    public static final int MODE_TEST = 2;

    public static String LANGUAGE_CODE = "ja";
    /**
     * The handwriting recognition service; stubs/server.py serves it on this machine.
     */
    public static String SERVER_URL = "http://127.0.0.1:8765";
    /**
     * True when the expected text has two characters; it selects the branch taken in
     * showModeWriting, showModeTest and checkResultTests.
     */
    public static boolean modeTwoLength;
    public static String textResults1 = "";
    public static String textResults2 = "";

    /**
     * Time origin in uptimeMillis, where 0 means unset; the first ACTION_DOWN after a reset sets
     * it, so that sample's time is 0.
     */
    Long time = 0L;
    /**
     * The four lists run in parallel: index i in each describes one sample, and arrayPoint holds
     * that sample's stroke number.
     */
    ArrayList<Float> arrayX;
    ArrayList<Float> arrayY;
    ArrayList<Integer> arrayTime;
    ArrayList<Integer> arrayPoint;

    /**
     * Count of finished strokes, which is also the stroke number given to samples of the stroke
     * being drawn.
     */
    int strokeIndex = 0;

    @BindView(R.id.handwriting_layout)
    LinearLayout layoutHandWriting;

    @BindView(R.id.drawing_layout)
    LinearLayout layoutDrawing;

    @BindView(R.id.btn_result_a)
    TextView result1;

    @BindView(R.id.btn_result_b)
    TextView result2;

    @BindView(R.id.btn_clear)
    ImageView btnClear;

    private int mode;
    private OnHandWriteListener onHandWriteListener;
    private final Handler handler = new Handler();

    PaintView paintView;

    /**
     * Set by PaintView.onSizeChanged and sent as the request's writing_guide.
     */
    int writingAreaWidth;
    int writingAreaHeight;

    private Paint strokePaint;

    public HandWriteView(Context context) {
        super(context);
        initView(context);
    }

    public HandWriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HandWriteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public HandWriteView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * The layout is inflated into this view and bound before PaintView is added, because
     * layoutDrawing is null until ButterKnife.bind runs.
     */
    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.handwriteview, this, true);
        ButterKnife.bind(this);

        arrayX = new ArrayList<>();
        arrayY = new ArrayList<>();
        arrayTime = new ArrayList<>();
        arrayPoint = new ArrayList<>();
        strokeIndex = 0;
        paintView = new PaintView(this, context);
        layoutDrawing.addView(paintView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        ));
        initPaint();
    }

    /**
     * A one-character array sets only textResults1. Longer arrays use the first two characters, so
     * {'a','b','c'} gives "a" and "b" with modeTwoLength true. A null array clears the shown
     * results but keeps the previous expected values.
     */
    public void setTextResult(char[] textResult) {
        if (result1 != null)
            result1.setText("");
        if (result2 != null)
            result2.setText("");
        if (textResult != null) {
            if (textResult.length <= 1) {
                textResults1 = String.valueOf(textResult[0]);
                textResults2 = "";
                modeTwoLength = false;
            } else {
                textResults1 = String.valueOf(textResult[0]);
                textResults2 = String.valueOf(textResult[1]);
                modeTwoLength = true;
            }
        }
    }

    public void setModeWriting(int mode) {
        this.mode = mode;
    }

    private void initPaint() {
        strokePaint = new Paint();
        strokePaint.setDither(true);
        strokePaint.setColor(Color.GRAY);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(13f);
    }

    /**
     * Inner view that draws the ink and writes every sample into the outer view's lists.
     */
    class PaintView extends View {
        final HandWriteView handWriteView;
        private Path path;
        private Bitmap bitmap;
        private Canvas canvas;

        public PaintView(HandWriteView handWriteView, Context context) {
            super(context);
            this.handWriteView = handWriteView;
            path = new Path();
            myPaints = new ArrayList<>();
            this.setBackgroundColor(Color.WHITE);
        }

        /**
         * Called from refreshView to drop all drawn strokes.
         */
        public void onDestroyPaint() {
            myPaints.clear();
            path.reset();
            invalidate();
        }

        private ArrayList<MyPaint> myPaints;

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Only the newest entry is drawn, but path holds every stroke since the last reset,
            // because each ACTION_DOWN starts a new subpath with moveTo instead of resetting it.
            if (myPaints.size() > 0)
                canvas.drawPath(myPaints.get(myPaints.size() - 1).getPath(), myPaints.get(myPaints.size() - 1).getPaint());
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            handWriteView.writingAreaWidth = w;
            handWriteView.writingAreaHeight = h;
            // Bitmap.createBitmap throws for a zero width or height; the exception is swallowed
            // and the previous canvas stays.
            try {
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(bitmap);
            } catch (Exception ignored) {

            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            MyPaint myPaint = new MyPaint();
            // Renders the path so far into the offscreen bitmap on every event, before this
            // event's point is added.
            canvas.drawPath(path, strokePaint);
            // The zero-length lineTo makes a tap visible as a dot under the round cap.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                path.moveTo(event.getX(), event.getY());
                path.lineTo(event.getX(), event.getY());
                if (time == 0) {
                    time = SystemClock.uptimeMillis();
                }
                handWriteView.arrayX.add(event.getX());
                handWriteView.arrayY.add(event.getY());
                // Times are milliseconds since the first touch, cast to int.
                handWriteView.arrayTime.add((int) (SystemClock.uptimeMillis() - time));
                handWriteView.arrayPoint.add(handWriteView.strokeIndex);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                path.lineTo(event.getX(), event.getY());
                handWriteView.arrayX.add(event.getX());
                handWriteView.arrayY.add(event.getY());
                handWriteView.arrayTime.add((int) (SystemClock.uptimeMillis() - time));
                handWriteView.arrayPoint.add(handWriteView.strokeIndex);
                myPaint.setPath(path);
                myPaint.setPaint(strokePaint);
                myPaints.add(myPaint);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                strokeIndex++;
                requestApi();
            }
            invalidate();
            // Returning true claims the gesture, so the MOVE and UP events keep arriving.
            return true;
        }
    }

    /**
     * Example: samples (10.0, 20.0, 0) and (12.5, 21.0, 15) of stroke 0 and (30.0, 40.0, 90) of
     * stroke 1 become [[[10.0,12.5],[20.0,21.0],[0,15]],[[30.0],[40.0],[90]]]; deleteCharAt drops
     * each trailing comma.
     */
    private void requestApi() {
        // Ink is sent as one [[xs],[ys],[times]] per stroke; arrayPoint holds each sample's stroke.
        StringBuilder data = new StringBuilder();
        data.append("[");
        // Every request resends all strokes since the last reset, not just the newest one.
        for (int stroke = 0; stroke < strokeIndex; stroke++) {
            data.append("[");
            data.append(strokeValues(arrayX, stroke) + ",");
            data.append(strokeValues(arrayY, stroke) + ",");
            data.append(strokeValues(arrayTime, stroke));
            data.append("],");
        }
        // strokeIndex is at least 1 here, since only ACTION_UP calls this after incrementing, so
        // the removed character is a trailing comma.
        data.deleteCharAt(data.length() - 1);
        data.append("]");
        try {
            // The body is built by concatenation and then parsed. A malformed string falls to the
            // catch, and no request is sent.
            String requestJson = "{\"options\":\"enable_pre_space\",\"requests\":[{\"max_num_results\":7,\"writing_guide\":{\"writing_area_width\":" + writingAreaWidth + ",\"writing_area_height\":" + writingAreaHeight + "},\"ink\":" + data.toString() + "}]}";
            JSONObject jsonObject = new JSONObject(requestJson);
            String url = SERVER_URL + "/request?itc=" + LANGUAGE_CODE + "-t-i0-handwrit&app=translate";
            AndroidNetworking.post(url)
                    .addJSONObjectBody(jsonObject) // posting json
                    .addHeaders("Content-type", "application/json")
                    .setTag("test")
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsJSONArray(new JSONArrayRequestListener() {
                        @Override
                        public void onResponse(JSONArray response) {
                            JSONArray candidates;
                            try {
                                // Reads response[1][0][1] as the candidate list; any other shape
                                // logs the error and shows nothing.
                                candidates = response.getJSONArray(1).getJSONArray(0).getJSONArray(1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                return;
                            }
                            // getString(0) throws on an empty list; that is swallowed, so nothing
                            // is shown.
                            try {
                                showResponse(candidates.getString(0));
                            } catch (Exception ignored) {

                            }
                        }

                        @Override
                        public void onError(ANError error) {
                        }
                    });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Joins the values whose arrayPoint entry equals stroke, in recorded order. With arrayPoint
     * [0,0,1] and arrayTime [0,15,90], stroke 1 gives "[90]".
     */
    private String strokeValues(ArrayList<? extends Number> values, int stroke) {
        StringBuilder data = new StringBuilder();
        data.append("[");
        for (int i = 0; i < values.size(); i++) {
            // get returns an Integer that is unboxed against the int stroke, so this compares
            // values, not references.
            if (arrayPoint.get(i) == stroke) {
                data.append(values.get(i) + ",");
            }
        }
        data.deleteCharAt(data.length() - 1);
        data.append("]");
        return data.toString();
    }

    private void showResponse(String name) {
        if (mode == MODE_TEST) {
            showModeTest(name);
        } else {
            showModeWriting(name);
        }
    }

    /**
     * A match for the first character fills result1 and clears the ink so the second is written
     * fresh; for a single character, onDone then fires after 1500 ms. A match for the second fills
     * result2, then the ink and results are cleared and onDone fires after 1500 ms. A non-matching
     * candidate changes nothing.
     */
    private void showModeWriting(String result) {
        // The slot being filled is chosen by which TextView is still empty, and matching ignores
        // case.
        if (result1.getText().toString().isEmpty()) {
            if (textResults1.equalsIgnoreCase(result)){
                result1.setText(result);
                refreshView();
                if (!modeTwoLength) {
                    postDone();
                }
            }
        } else if (result2.getText().toString().isEmpty()) {
            if (textResults2.equalsIgnoreCase(result)) {
                result2.setText(result);
                refreshView();
                postDone();
            }
        } else {
            // Reached when both slots are filled, which happens when a stroke is recognized while
            // the 1500 ms onDone is still pending.
            if (onHandWriteListener != null) {
                // Finishes now, in place of the onDone that postDone has pending.
                handler.removeCallbacksAndMessages(null);
                result1.setText("");
                result2.setText("");
                refreshView();
                onHandWriteListener.onDone();
            }
        }
    }

    /**
     * Without a listener nothing is scheduled, and the filled results stay until something else
     * clears them.
     */
    private void postDone() {
        if (onHandWriteListener != null) {
            handler.postDelayed(() -> {
                result1.setText("");
                result2.setText("");
                refreshView();
                onHandWriteListener.onDone();
            }, 1500);
        }
    }

    /**
     * With one character, every candidate overwrites result1 and hides it, so the latest
     * recognition is the answer and the ink is kept. With two characters, result1 is set only on a
     * match with the first character, which also clears the ink. After that, every candidate
     * overwrites result2.
     */
    private void showModeTest(String result) {
        if (modeTwoLength) {
            if (result1.getText().toString().isEmpty()) {
                if (textResults1.equalsIgnoreCase(result)) {
                    result1.setText(result);
                    refreshView();
                }
            } else {
                result2.setText(result);
            }
        } else {
            result1.setText(result);
            result1.setVisibility(INVISIBLE);
        }

    }


    /**
     * Compares the shown results with the expected ones, then clears both results and the ink, so
     * call it once per answer. For example, expected "a" with result1 "A" returns true.
     */
    public boolean checkResultTests() {
        boolean result;
        if (modeTwoLength) {
            result = result1.getText().toString().equalsIgnoreCase(textResults1) && result2.getText().toString().equalsIgnoreCase(textResults2);
        } else {
            result = result1.getText().toString().equalsIgnoreCase(textResults1);
        }
        result1.setText("");
        result2.setText("");
        refreshView();
        return result;
    }

    /**
     * Clears only the ink and sample data; the shown results stay.
     */
    @OnClick(R.id.btn_clear)
    protected void onClearClick() {
        refreshView();
    }

    /**
     * Fresh lists replace the old ones, and time goes back to 0 so the next ACTION_DOWN restarts
     * the timing.
     */
    private void refreshView() {
        paintView.onDestroyPaint();
        time = 0L;
        arrayX = new ArrayList<>();
        arrayY = new ArrayList<>();
        arrayPoint = new ArrayList<>();
        arrayTime = new ArrayList<>();
        strokeIndex = 0;
    }

    public void setOnHandWriteListener(OnHandWriteListener onHandWriteListener) {
        this.onHandWriteListener = onHandWriteListener;
    }
}
