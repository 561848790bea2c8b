/*
 * Maps the ARGB value in Constant.color to a theme style resource and stores it in Constant.theme.
 * Both activities call it just before setTheme in onCreate, so a value in Constant.color takes
 * effect only when an activity is next created.
 */
package com.tortavex.liverpool.wallpapersapp;

class Methods {

    /**
     * Every path ends in an assignment, so each call overwrites Constant.theme. Nothing is
     * returned; callers read the result from Constant.
     */
    public void setColorTheme() {


        // Matching is exact on the full 32-bit value, including the alpha byte. For example, the
        // initial color 0xff3b5998 matches no case and yields R.style.AppTheme, while 0xff000000
        // yields AppTheme_black.
        switch (Constant.color) {
            case 0xffffeb3b:
                Constant.theme = R.style.AppTheme_yellow;
                break;
            case 0xffffc107:
                Constant.theme = R.style.AppTheme_amber;
                break;
            case 0xffff9800:
                Constant.theme = R.style.AppTheme_orange;
                break;
            case 0xffff5722:
                Constant.theme = R.style.AppTheme_dorange;
                break;
            case 0xfff44336:
                Constant.theme = R.style.AppTheme_red;
                break;
            case 0xffe91e63:
                Constant.theme = R.style.AppTheme_pink;
                break;
            case 0xffcddc39:
                Constant.theme = R.style.AppTheme_lime;
                break;
            case 0xff9e9e9e:
                Constant.theme = R.style.AppTheme_grey;
                break;
            case 0xff9c27b0:
                Constant.theme = R.style.AppTheme_darpink;
                break;
            case 0xff8bc34a:
                Constant.theme = R.style.AppTheme_lgreen;
                break;
            case 0xff795548:
                Constant.theme = R.style.AppTheme_brown;
                break;
            case 0xff673ab7:
                Constant.theme = R.style.AppTheme_violet;
                break;
            case 0xff607d8b:
                Constant.theme = R.style.AppTheme_gray;
                break;
            case 0xff4caf50:
                Constant.theme = R.style.AppTheme_green;
                break;
            case 0xff3f51b5:
                Constant.theme = R.style.AppTheme_blue;
                break;
            case 0xff2196f3:
                Constant.theme = R.style.AppTheme_bluee;
                break;
            case 0xff03a9f4:
                Constant.theme = R.style.AppTheme_skyblue;
                break;
            case 0xff00bcd4:
                Constant.theme = R.style.AppTheme_cyan;
                break;
            case 0xff009688:
                Constant.theme = R.style.AppTheme_teal;
                break;
            case 0xff000000:
                Constant.theme = R.style.AppTheme_black;
                break;
            // Any unlisted color falls back to the base theme rather than keeping whatever theme
            // was set before.
            default:
                Constant.theme = R.style.AppTheme;

        }
    }
}
