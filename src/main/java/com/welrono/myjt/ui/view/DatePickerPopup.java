/*
 * Shows a full-screen popup with three looping wheels for year, month and day, and hands the
 * chosen date to a listener. A Builder collects the year limits, texts, colours and start date.
 * The constructor copies them and turns the start date into zero-based wheel indices through
 * setDate; initViews then inflates the layout and fills the wheels. Scrolling the year or month
 * wheel stores its index and rebuilds the day list to that month's length, while the day wheel
 * only stores its index. Confirm turns the indices back into year, month, day and a yyyy-MM-dd
 * text, and every tap that closes the popup runs a slide-down dismiss.
 */
package com.welrono.myjt.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.PopupWindow;

import com.bruce.pickerview.LoopScrollListener;
import com.bruce.pickerview.LoopView;
import com.welrono.myjt.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DatePickerPopup extends PopupWindow implements View.OnClickListener{


    public View contentView;
    public Button cancelButton;
    public Button confirmButton;
    public LoopView yearPicker;
    public LoopView monthPicker;
    public LoopView dayPicker;
    public View pickerContainer;

    private int minYear;//min year in loop
    private int maxYear;// max year in loop

    /**
     * Zero-based wheel positions, kept current by the wheel listeners. yearIndex counts from
     * minYear, and monthIndex 0 means January.
     */
    private int yearIndex = 0;
    private int monthIndex = 0;
    private int dayIndex = 0;

    private String cancelText;
    private String confirmText;

    private Context context;
    private OnDateSelectedListener listener;

    private int cancelColor;
    private int confirmColor;

    private int buttonTextSize;
    private int pickerTextSize;
    private boolean inverted;

    /**
     * Wheel data as zero-padded strings. days is cleared and refilled by fillDays each time the
     * year or month changes.
     */
    public List<String> years = new SizedList<>();
    public List<String> months = new SizedList<>();
    public List<String> days = new SizedList<>();

    int dayCount = 0;
    int offsetCount = 0;

    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month, int day, String dateDesc);
    }

    public DatePickerPopup(Builder builder){

        minYear = builder.minYear;
        maxYear = builder.maxYear ;
        cancelText = builder.cancelText;
        confirmText = builder.confirmText;
        context = builder.context;
        listener = builder.listener;
        cancelColor = builder.cancelColor;
        confirmColor = builder.confirmColor;
        buttonTextSize = builder.buttonTextSize;
        pickerTextSize = builder.pickerTextSize;
        inverted = builder.inverted;
        // setDate must run after minYear is copied, because it subtracts minYear. It must also run
        // before initViews, so that fillYears and fillDays start the wheels at the given date.
        setDate(builder.date);

        initViews();
    }

    private void initViews(){

        // inverted chooses the alternate layout. The ids looked up below are read from whichever
        // layout is inflated.
        contentView = LayoutInflater.from(context).inflate(inverted? R.layout.layout_date_picker_inverted : R.layout.layout_date_picker, null);
        cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
        cancelButton.setTextColor(cancelColor);
        cancelButton.setTextSize(buttonTextSize);
        confirmButton = (Button) contentView.findViewById(R.id.btn_confirm);
        confirmButton.setTextColor(confirmColor);
        confirmButton.setTextSize(buttonTextSize);
        yearPicker = (LoopView) contentView.findViewById(R.id.picker_year);
        monthPicker = (LoopView) contentView.findViewById(R.id.picker_month);
        dayPicker = (LoopView) contentView.findViewById(R.id.picker_day);
        pickerContainer = contentView.findViewById(R.id.container_picker);

        // A new year or month can change the month's length, so both listeners rebuild the day
        // list after storing the index.
        yearPicker.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                yearIndex = item;
                fillDays();
            }
        });
        monthPicker.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                monthIndex = item;
                fillDays();
            }
        });
        dayPicker.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                dayIndex = item;
            }
        });


        // fillDays reads yearIndex and monthIndex as setDate left them, and it clamps dayIndex to
        // the length of that month.
        fillYears();
        fillDays();

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // Clicks that land on the content view itself, outside the buttons, are handled as cancel
        // in onClick.
        contentView.setOnClickListener(this);

        // An empty or null text keeps the label from the layout.
        if(!TextUtils.isEmpty(confirmText)){
            confirmButton.setText(confirmText);
        }

        if(!TextUtils.isEmpty(cancelText)){
            cancelButton.setText(cancelText);
        }

        setTouchable(true);
        setFocusable(true);
        // A background drawable is set so the focusable popup can react to outside touches and the
        // back key on older platform versions.
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.FadeInPopWin);
        setContentView(contentView);
        // Full-screen size lets the content view cover the screen and catch background taps.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Adds maxYear - minYear year labels, starting at minYear. For example, 1900 and 2025 give 125
     * labels, 1900 through 2024. It also adds the month labels 01 to 12. This runs only once, from
     * initViews.
     */
    private void fillYears() {
        int yearSpan = maxYear - minYear;
        for (int i = 0; i < yearSpan; i++) {
            years.add(padTwoDigits(minYear + i));
        }
        for (int i = 0; i < 12; i++) {
            months.add(padTwoDigits(i+1));
        }

        yearPicker.setDataList(years);
        yearPicker.setInitPosition(yearIndex);
        monthPicker.setDataList(months);
        monthPicker.setInitPosition(monthIndex);
    }

    /**
     * 填充天数
     */
    private void fillDays() {

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, minYear + yearIndex);
        // The day is set to 1 before the month. A current day of 31 with the month set to February
        // would otherwise roll the calendar into March, and March's maximum of 31 would be used.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, monthIndex);
        days.clear();
        // getActualMaximum gives the length of the chosen month. For example, February 2024 gives
        // 29 entries, "01" through "29".
        for (int i = 0; i < calendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
            days.add(padTwoDigits(i + 1));
        }
        // Keeps the day inside the new month. A dayIndex of 30 (the 31st) becomes 27 when the
        // month changes to February 2023, which has 28 days.
        dayIndex = Math.min(dayIndex, days.size() - 1);

        dayPicker.setDataList(days);
        dayPicker.setInitPosition(dayIndex);
    }

    /**
     * Converts a yyyy-MM-dd string into wheel indices. Empty or unparseable input leaves the
     * current indices unchanged. For example, 2024-03-05 with minYear 1900 gives yearIndex 124,
     * monthIndex 2 and dayIndex 4. Only the indices change; the wheels move to them only when
     * fillYears or fillDays run.
     */
    @SuppressLint("WrongConstant")
    public void setDate(String date){
        if(!TextUtils.isEmpty(date)){
            long dateLong = parseDate(date);
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            if(dateLong != -1){
                calendar.setTimeInMillis(dateLong);
                yearIndex = calendar.get(Calendar.YEAR) - minYear;
                monthIndex = calendar.get(Calendar.MONTH);
                dayIndex = calendar.get(Calendar.DAY_OF_MONTH) - 1;
            }
        }
    }

    /**
     * Slides pickerContainer down by its own height over 400 ms, speeding up as it goes. The popup
     * window is dismissed only when the animation ends.
     */
    public void dismissWithAnimation(){
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        mHiddenAction.setDuration(400);
        mHiddenAction.setInterpolator(new AccelerateInterpolator());
        mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
               dismiss();
            }
        });
        pickerContainer.startAnimation(mHiddenAction);
    }

    @Override
    public void onClick(View v) {
        if(v == contentView || v == cancelButton){
            dismissWithAnimation();
        }
        else if (v == confirmButton){
            if(listener != null){
                // Reverses the index offsets. For example, minYear 1900 with indices 124, 2 and 4
                // gives 2024, 3 and 5, and the text "2024-03-05".
                int year = minYear + yearIndex;
                int month = 1 + monthIndex;
                int day = 1 + dayIndex;
                StringBuffer sb = new StringBuffer();
                sb.append(String.valueOf(year)).append("-")
                        .append(padTwoDigits(month)).append("-")
                        .append(padTwoDigits(day));


                listener.onDateSelected(year,month,day,sb.toString());
            }

            // The popup closes after confirm whether or not a listener is set.
            dismissWithAnimation();
        }
    }

    /**
     * Returns the epoch milliseconds for the start of that day in the default time zone, or -1
     * when the text does not parse. After a failure, the stack trace is printed and the method
     * still returns normally.
     */
    public static long parseDate(String dateStr){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = null;
        try {
            date = format.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            return date.getTime();
        } else {
            return -1;
        }
    }

    /**
     * Formats the current date as yyyy-MM-dd. The Builder uses it as its default start date.
     */
    public static String getToday(){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return dateFormat.format(new Date());
    }

    /**
     * Left-pads single-digit values with a zero. For example, 5 gives "05" and 12 gives "12".
     */
    public static String padTwoDigits(int twoDigit){
        if(twoDigit < 10){
            return "0"+twoDigit;
        }
        else{
            return String.valueOf(twoDigit);
        }
    }

    /**
     * Defaults are minYear 1900, maxYear one past the current year, today's date, grey cancel and
     * indigo confirm colours, and 16 for button text size.
     */
    public static class Builder{
        private int minYear = 1900;
        @SuppressLint("WrongConstant") private int maxYear = Calendar.getInstance().get(Calendar.YEAR)+1;

        private String cancelText = "Cancel";
        private String confirmText = "Confirm";
        private String date = DatePickerPopup.getToday();

        private Context context;
        private OnDateSelectedListener listener;

        private int cancelColor = Color.parseColor("#999999");
        private int confirmColor = Color.parseColor("#303F9F");

        private int buttonTextSize = 16;
        private int pickerTextSize = 25;
        private boolean inverted = false;

        public Builder(Context context, OnDateSelectedListener listener){
            this.context = context;
            this.listener = listener;
        }

        public Builder setMinYear(int year){
            minYear = year;
            return this;
        }

        public Builder setMaxYear(int year){
            maxYear = year;
            return this;
        }

        public Builder setCancelText(String text){
            cancelText = text;
            return this;
        }

        public Builder setConfirmText(String text){
            confirmText = text;
            return this;
        }

        public Builder setDate(String date){
            this.date = date;
            return this;
        }

        public Builder setCancelColor(int color){
            cancelColor = color;
            return this;
        }

        public Builder setConfirmColor(int color){
            confirmColor = color;
            return this;
        }

        public Builder setButtonTextSize(int size){
            buttonTextSize = size;
            return this;
        }

        /**
         * Rejects a range whose minimum is greater than its maximum. Equal years pass.
         */
        public DatePickerPopup build(){
            if(minYear > maxYear){
                throw new IllegalArgumentException();
            }
            return new DatePickerPopup(this);
        }

        public Builder setInverted(boolean inverted) {
            this.inverted = inverted;
            return this;
        }
    }

    public int getMinYear() {
        return minYear;
    }

    /**
     * Reads the year wheel's own selected item rather than yearIndex, then adds minYear.
     */
    public int getSelectedYear() {
        return getMinYear() + this.yearPicker.getSelectedItem();
    }

    /**
     * Stores dayCount and forces the size that days reports to it.
     */
    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
        ((SizedList) days).setSize(dayCount);
    }

    /**
     * A size of -1 means size() returns the real element count. Any other value is returned as the
     * size whatever the list holds. Only size() is overridden.
     */
    class SizedList<T> extends ArrayList<T> {

        int size = -1;

        public void setSize(int size) {
            this.size = size;
        }

        @Override
        public int size() {
            return this.size == -1 ? super.size() : this.size;
        }
    }
}
