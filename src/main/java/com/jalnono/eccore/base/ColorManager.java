/*
 * Holds per-event colours in static maps keyed by event id and turns them into colour ints and
 * tinted drawables. setcolors or setcolorsIfNeeded fill the maps from EventConfig styles; the
 * single-argument getters read those maps, trim and parse the stored strings, and fall back to
 * white or #1b3c65 when an id is empty or has no entry. The Context overloads skip the maps and
 * query EventConfigDao on each call. The drawable helpers apply an SRC_IN colour filter to the
 * drawable passed in and return that same object, so the caller's drawable is changed in place.
 */
package com.jalnono.eccore.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.database.EventConfigDao;
import com.jalnono.eccore.model.EventConfig;
import com.jalnono.eccore.model.EventStyle;

import java.util.ArrayList;
import java.util.HashMap;

public class ColorManager {
    /**
     * Created eagerly; because the maps are static, every caller sees the same data whichever
     * instance it holds.
     */
    private static ColorManager instance = new ColorManager();
    public static HashMap<String,String> primaryColors = new HashMap<String,String>();
    public static HashMap<String,String> secondaryColors = new HashMap<String,String>();
    public static HashMap<String,String> backgroundColors = new HashMap<String,String>();
    public static HashMap<String,String> barTintColors = new HashMap<String,String>();
    public static HashMap<String,String> barColors = new HashMap<String,String>();

    public static ColorManager getInstance(){
        return instance;
    }

    /**
     * color is a colour resource id resolved through ContextCompat, not an ARGB value.
     */
    public Drawable getDrawableSetColorInt(Drawable drawable, int color, Context context) {
        int colorCompat=ContextCompat.getColor(context, color);
        drawable.setColorFilter(new PorterDuffColorFilter(colorCompat, PorterDuff.Mode.SRC_IN));
        return drawable;
    }
    public Drawable getDrawableColorSecondary(Drawable drawable, String eventId) {
        drawable.setColorFilter(new PorterDuffColorFilter(getSecondaryColor(eventId), PorterDuff.Mode.SRC_IN));
        return drawable;
    }
    public Drawable getDrawableColorEvent(Drawable drawable, String eventId) {
        drawable.setColorFilter(new PorterDuffColorFilter(getPrimaryColor(eventId), PorterDuff.Mode.SRC_IN));
        return drawable;
    }

    /**
     * A null string leaves the drawable untouched; otherwise the string must be a form parseColor
     * accepts, such as "#ff0000" or "#80ff0000".
     */
    public Drawable getDrawableSetColor(Drawable drawable, String color) {
        if(color!=null) {
            drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN));
        }
        return drawable;
    }
    public Drawable getDrawableBarColorEvent(Drawable drawable, String eventId) {
        // Both branches apply the same filter, so "-1" reaches getBarColor like any other id.
        if(!eventId.equals("-1")) {
            drawable.setColorFilter(new PorterDuffColorFilter(getBarColor(eventId), PorterDuff.Mode.SRC_IN));
        }else{
            drawable.setColorFilter(new PorterDuffColorFilter(getBarColor(eventId), PorterDuff.Mode.SRC_IN));
        }
        return drawable;
    }
    /**
     * The bar colour comes from EventConfigDao rather than the cache; ids without a configured bar
     * colour get #1b3c65.
     */
    public Drawable getDrawableBarColorEvent(Drawable drawable, String eventId, Context context) {
        if(eventId.equals("-1") || eventId.equals("")) {
            drawable.setColorFilter(new PorterDuffColorFilter(getBarColor(eventId,context), PorterDuff.Mode.SRC_IN));
        }else{
            drawable.setColorFilter(new PorterDuffColorFilter(getBarColor(eventId,context), PorterDuff.Mode.SRC_IN));
        }
        return drawable;
    }
    /**
     * Reads the cached tint map whatever the context, so an id without an entry gives white.
     */
    public Drawable getDrawableBarTintColorEvent(Drawable drawable, String eventId, Context context) {
        if(eventId.equals("-1") || eventId.equals("")) {
            drawable.setColorFilter(new PorterDuffColorFilter(getBarTintColor(eventId), PorterDuff.Mode.SRC_IN));
        }else{
            drawable.setColorFilter(new PorterDuffColorFilter(getBarTintColor(eventId), PorterDuff.Mode.SRC_IN));
        }
        return drawable;
    }
    /**
     * Returns white for "", "-1", an empty map or an event with no entry.
     */
    public int getSecondaryColor(String eventId){
        int color = Color.parseColor("#ffffff");
        if(secondaryColors != null && !eventId.equals("") && !eventId.equals("-1") && secondaryColors.size()>0 && secondaryColors.get(eventId)!=null){
            // Whitespace around the stored string is trimmed before parsing.
            color = Color.parseColor(secondaryColors.get(eventId).trim());
        }
        return color;
    }
    public int getPrimaryColor(String eventId){
        // Unlike getSecondaryColor, "-1" is looked up like any other id here.
        if(primaryColors != null && !eventId.equals("") && primaryColors.size()>0){
             Integer render;
            try {
                // A stored value that parseColor rejects lands in the catch and yields the default
                // #1b3c65.
                render = Color.parseColor(primaryColors.get(eventId));
            } catch (Exception e) {

                AppUtils.printMessage(e.getMessage());
                return Color.parseColor("#1b3c65");
            }
            if(render.equals(null)){
                return Color.parseColor("#1b3c65");
            }else {
                return Color.parseColor(primaryColors.get(eventId));
            }
        }else{
            return Color.parseColor("#1b3c65");
        }
    }
    /**
     * Reads the event's main colour from EventConfigDao on each call; no config, no style or no
     * main colour gives #1b3c65.
     */
    public int getPrimaryColor(String eventId, Context context) {

        EventConfigDao eventConfigDao= EventConfigDao.getInstance(context);
        EventConfig eventConfig=eventConfigDao.getConfigFromEvent(eventId);

        if(eventConfig!=null && eventConfig.getStyle()!=null && eventConfig!=null && eventConfig.getStyle()!=null && eventConfig.getStyle().getMainColor()!=null){
            return Color.parseColor(eventConfig.getStyle().getMainColor());
        }else{
            return Color.parseColor("#1b3c65");
        }

    }
    /**
     * Returns the raw stored string, which is null for an id not in the map; only an empty id
     * gives the default string.
     */
    public String getPrimaryColorAsString(String eventId){
        if(primaryColors != null && !eventId.equals("")){
            return primaryColors.get(eventId);
        }else{
            return  "#1b3c65";
        }
    }
    public int getBackgroundColor(String a){
        // The argument is ignored; the result is always white.
        int backgroundColor = Color.parseColor("#ffffff");
        return backgroundColor;
    }
    public int getBarColor(String eventId){
        int barColor = Color.parseColor("#ffffff");
        // White unless the map has a non-empty entry for a non-empty id; that entry is trimmed
        // before parsing.
        if(barColors != null && !eventId.equals("")  && barColors.size()>0){
            if(barColors.get(eventId)!=null && !barColors.get(eventId).equals("")) {
                barColor = Color.parseColor(barColors.get(eventId).trim());
            }
        }
        return barColor;
    }
    public int getBarColor(String eventId, Context context) {

        EventConfigDao eventConfigDao= EventConfigDao.getInstance(context);
        EventConfig eventConfig=eventConfigDao.getConfigFromEvent(eventId);

        if(eventConfig!=null && eventConfig.getStyle()!=null && eventConfig.getStyle().getBarColor()!=null){
            return Color.parseColor(eventConfig.getStyle().getBarColor());
        }else{
            return Color.parseColor("#1b3c65");
        }

    }
    public int getTextColor(String a){

        // The argument is ignored; the result is always white, which the search view hint colour
        // is derived from.
        int textColor = Color.parseColor("#ffffff");

        return textColor;
    }
    public int getBarTintColor(String eventId){
        int barColor = Color.parseColor("#ffffff");
        // A null id is accepted here and gives white.
        if(eventId != null && barTintColors != null && !eventId.equals("")  && barTintColors.size()>0){

            if(barTintColors.get(eventId)!=null) {
                barColor = Color.parseColor(barTintColors.get(eventId).trim());
            }

        }
        return barColor;
    }



    /**
     * A rectangle outline with a 1-pixel stroke in the event's primary colour and no fill colour
     * set.
     */
    public GradientDrawable getShapeColorEvent(String eventId){
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setStroke(1,getPrimaryColor(eventId));
        return gradientDrawable;
    }

    /**
     * Each config overwrites the five map entries for its event id, and entries for ids not in the
     * list stay; every config must carry a style, since it is dereferenced.
     */
    public void setcolors(ArrayList<EventConfig> config){
        for (EventConfig e: config){
            EventStyle eventStyle = e.getStyle();
            primaryColors.put(e.getEventId(),eventStyle.getMainColor());
            secondaryColors.put(e.getEventId(),eventStyle.getSecondaryColor());
            backgroundColors.put(e.getEventId(),eventStyle.getBackgroundColor());
            barTintColors.put(e.getEventId(),eventStyle.getBarTintColor());
            barColors.put(e.getEventId(),eventStyle.getBarColor());
        }
    }

    /**
     * Performs the same writes as setcolors with no check, so calling it on each fragment creation
     * refreshes the maps from the latest list.
     */
    public void setcolorsIfNeeded(ArrayList<EventConfig> config){

        for (EventConfig e: config){
            EventStyle eventStyle = e.getStyle();
            primaryColors.put(e.getEventId(),eventStyle.getMainColor());
            secondaryColors.put(e.getEventId(),eventStyle.getSecondaryColor());
            backgroundColors.put(e.getEventId(),eventStyle.getBackgroundColor());
            barTintColors.put(e.getEventId(),eventStyle.getBarTintColor());
            barColors.put(e.getEventId(),eventStyle.getBarColor());
        }
    }
    public int getPrimaryColorWithAlpha(String eventId,String alpha, Context context) {

        EventConfigDao eventConfigDao= EventConfigDao.getInstance(context);
        EventConfig eventConfig=eventConfigDao.getConfigFromEvent(eventId);
        String mainColor="#1b3c65";
        
        if(eventConfig!=null && eventConfig.getStyle()!=null && eventConfig.getStyle().getMainColor()!=null) {
            mainColor = eventConfig.getStyle().getMainColor();
            // Inserts alpha after the hash: alpha "80" with a stored "#1b3c65" gives "#801b3c65",
            // a half-transparent ARGB colour; alpha must be two hex digits and the stored colour
            // six for parseColor to accept the result.
            return Color.parseColor(mainColor.replace("#","#" + alpha));

        } else{
            // Without a configured main colour, the default is returned without the requested
            // alpha.
            return Color.parseColor(mainColor);
        }


    }
}
