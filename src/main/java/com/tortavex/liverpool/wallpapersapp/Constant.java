/*
 * Holds shared, mutable static settings; Methods reads color to choose the theme style it stores
 * in theme.
 */
package com.tortavex.liverpool.wallpapersapp;

class Constant {
    public static Boolean isNavClicked = false;
    public static Boolean isToggle = true;
    public static int nav_clicked;
    public static int color = 0xff3b5998;
    public static int theme = R.style.AppTheme;
}
