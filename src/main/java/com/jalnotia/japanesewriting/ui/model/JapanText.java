/*
 * Models one kana character with its id, display text, lowercase romaji, kana type, optional
 * writing text and stroke points. The stroke points are parsed from a compact string. It is
 * Parcelable, but only id, text, romaji and textWriting cross the parcel. An unparcelled instance
 * therefore has null strokes and null type. getDisplayRomaji strips any suffix from the first
 * underscore on.
 */
package com.jalnotia.japanesewriting.ui.model;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class JapanText implements Parcelable {
    private int id;
    private String text;
    private String romaji;
    private List<List<Point>> strokes;
    private String textWriting;
    private KanaType type;

    /**
     * Without a type argument the kana defaults to Hiragana, and textWriting stays null.
     */
    public JapanText(String romaji, int id, String text, String strokes) {
        // Romaji is lowercased only in the constructors, so setRomaji stores its value unchanged;
        // a null romaji throws NullPointerException here.
        this.romaji = romaji.toLowerCase();
        this.id = id;
        this.text = text;
        this.strokes = getStrokes(strokes);
        this.type = KanaType.Hiragana;
    }

    public JapanText(String romaji, int id, String text, String strokes, KanaType type) {
        this.romaji = romaji.toLowerCase();
        this.id = id;
        this.text = text;
        this.strokes = getStrokes(strokes);
        this.type = type;
    }

    public JapanText(String romaji, int id, String text, String strokes, String textWriting) {
        this.romaji = romaji.toLowerCase();
        this.id = id;
        this.text = text;
        this.strokes = getStrokes(strokes);
        this.type = KanaType.Hiragana;
        this.textWriting = textWriting;
    }

    public JapanText(String romaji, int id, String text, String strokes, KanaType type, String textWriting) {
        this.romaji = romaji.toLowerCase();
        this.id = id;
        this.text = text;
        this.strokes = getStrokes(strokes);
        this.type = type;
        this.textWriting = textWriting;
    }


    /**
     * Reads in the exact order writeToParcel writes; strokes and type are not in the parcel and
     * stay null.
     */
    protected JapanText(Parcel in) {
        id = in.readInt();
        text = in.readString();
        romaji = in.readString();
        textWriting = in.readString();
    }

    public static final Creator<JapanText> CREATOR = new Creator<JapanText>() {
        @Override
        public JapanText createFromParcel(Parcel in) {
            return new JapanText(in);
        }

        @Override
        public JapanText[] newArray(int size) {
            return new JapanText[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getRomaji() {
        return romaji;
    }

    public void setRomaji(String romaji) {
        this.romaji = romaji;
    }

    public List<List<Point>> getStrokes() {
        return strokes;
    }

    public void setStrokes(List<List<Point>> strokes) {
        this.strokes = strokes;
    }

    public KanaType getType() {
        return type;
    }

    public void setType(KanaType type) {
        this.type = type;
    }

    /**
     * Strokes are separated by ';', points by spaces, and coordinates by commas. For example,
     * "10,20 30,40;5,5" gives [[(10,20),(30,40)],[(5,5)]], and null gives an empty list. Each
     * point must contain a comma, or reading xy[1] throws ArrayIndexOutOfBoundsException.
     */
    public static List<List<Point>> getStrokes(String strokesCode) {
        List<List<Point>> lists = new ArrayList<>();
        if (strokesCode != null) {
            String[] strokes = strokesCode.split(";");
            for (String stroke : strokes) {
                List<Point> list = new ArrayList<>();
                lists.add(list);
                String[] points = stroke.split(" ");
                for (String point : points) {
                    String[] xy = point.split(",");
                    list.add(new Point(getNum(xy[0]), getNum(xy[1])));
                }
            }
        }
        return lists;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order must match the Parcel constructor's reads.
        dest.writeInt(id);
        dest.writeString(text);
        dest.writeString(romaji);
        dest.writeString(textWriting);
    }

    public String getTextWriting() {
        return textWriting;
    }

    public void setTextWriting(String textWriting) {
        this.textWriting = textWriting;
    }

    /**
     * Example: "a_2" gives "a", and "ka" is returned unchanged; only the first underscore matters.
     */
    public String getDisplayRomaji(){
        return romaji.contains("_") ? romaji.substring(0, romaji.indexOf("_")) : romaji;
    }

    public enum KanaType {
        Hiragana, Katakana
    }

    /**
     * Keeps only digit characters and joins them into a number. For example, "x12" gives 12, "-5"
     * gives 5 because the sign is dropped, and "" gives 0. Very long digit runs overflow int and
     * wrap around.
     */
    public static int getNum(String str) {
        int num = 0;
        for (int i = 0; i < str.length(); i++) {
            if (Character.isDigit(str.charAt(i))) {
                num = num * 10 + Integer.parseInt("" + str.charAt(i));
            }
        }
        return num;
    }
}
