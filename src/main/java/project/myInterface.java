/*
 * Holds constants shared across the game: the 240 by 320 screen size that strGraphics uses to
 * bound drawing, a timer period of 80, and one integer code per logical key.
 */
package project;

public interface myInterface {
    public static final int W = 240;
    public static final int H = 320;
    public static final int TimerTime = 80;
    /**
     * Digit keys use their own digit value and the other keys continue from 0xa, so all nineteen
     * codes are distinct and consecutive.
     */
    public static final int key_0 = 0x0;
    public static final int key_1 = 0x1;
    public static final int key_2 = 0x2;
    public static final int key_3 = 0x3;
    public static final int key_4 = 0x4;
    public static final int key_5 = 0x5;
    public static final int key_6 = 0x6;
    public static final int key_7 = 0x7;
    public static final int key_8 = 0x8;
    public static final int key_9 = 0x9;
    public static final int key_fire = 0xa;
    public static final int key_up = 0xb;
    public static final int key_down = 0xc;
    public static final int key_left = 0xd;
    public static final int key_right = 0xe;
    public static final int key_leftCommand =0xf;
    public static final int key_rightCommand =0x10;
    public static final int key_x =0x11;
    public static final int key_H =0x12;
}
