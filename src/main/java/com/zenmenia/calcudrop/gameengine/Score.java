/*
 * Holds one game score, made of a name, a timestamp and an integer value, and orders scores by
 * value alone, lowest first. The getPreferenceString method writes the stored text form, and the
 * single-string constructor reads it back.
 */
package com.zenmenia.calcudrop.gameengine;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class Score implements Comparable<Score> {
    private String name;
    private Calendar date;
    private int score;

    public Score(String inName, int inScore) {
        setName(inName);
        date = GregorianCalendar.getInstance();
        setScore(inScore);
    }

    public Score(String inName, Date inDate, int inScore) {
        setName(inName);
        date = GregorianCalendar.getInstance();
        date.setTime(inDate);
        setScore(inScore);
    }

    public Score(String inName, Calendar inDate, int inScore) {
        setName(inName);
        // The caller's Calendar is stored as is, so later changes to it also change this score's
        // date.
        date = inDate;
        setScore(inScore);
    }
    public Score(String inScorePreferenceString){
        // The stored form is name:yyyyMMddHHmm:score. The date and score hold no ':', so they are
        // split off from the end and a name may contain ':'.
        int scoreStart = inScorePreferenceString.lastIndexOf(':');
        // With fewer than two colons, a -1 index reaches substring, which throws
        // StringIndexOutOfBoundsException.
        int dateStart = inScorePreferenceString.lastIndexOf(':', scoreStart - 1);
        String[] prefParts = {inScorePreferenceString.substring(0, dateStart),
                inScorePreferenceString.substring(dateStart + 1, scoreStart),
                inScorePreferenceString.substring(scoreStart + 1)};
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
        setName(prefParts[0]);
        try {
            date = GregorianCalendar.getInstance();
            date.setTime(sdf.parse(prefParts[1]));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A score part that is not a number makes parseInt throw NumberFormatException.
        setScore(Integer.parseInt(prefParts[2]));
    }

    public String getDateString(){
        // Shows a 12-hour clock with an AM/PM marker, for display only.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm aa");
        return sdf.format(date.getTime());
    }
    public String getPreferenceString(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
        return getName()+":"+sdf.format(date.getTime())+":"+getScore();
    }

    public String getScoreString(){
        return Integer.toString(score);
    }

    public void setName(String inName) {
        name = inName;
    }

    public String getName() {
        return name;
    }
    public void setScore(int inScore) {
        score = inScore;
    }

    public int getScore() {
        return score;
    }

    @Override
    public int compareTo(Score another) {
        // Uses comparisons, not subtraction, so extreme scores cannot overflow, and equal scores
        // compare as 0 whatever their names or dates.
        return (score < another.score)? -1 : (score > another.score )? 1 : 0 ;
    }
}
