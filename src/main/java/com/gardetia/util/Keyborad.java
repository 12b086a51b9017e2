/*
 * Packs keystrokes and text into byte frames and writes them to a DataService. Every frame starts
 * with two '+' bytes and a command byte: 9 for one key, 14 for a string. If the service is a
 * DataServiceImpl, each frame gets a wider header with zero padding bytes and ends with 13 and 10;
 * other services get a compact header with no trailer. KeyEvents are translated through alphaTable
 * and shiftAlphaTable, and the left Shift and left Alt state is held in static flags that both
 * KeyEvent writers share. Only the release of a non-modifier key produces a frame, so the modifier
 * down event must come first for the shifted lookup to apply.
 */
package com.gardetia.util;

import android.view.KeyEvent;

import com.gardetia.service.DataService;
import com.gardetia.service.bluetooth.DataServiceImpl;

public class Keyborad {
    /**
     * Single key bytes for writeKeyCodeData(byte, ...), sent as the last payload byte of a key
     * frame. Arrow keys are negative because Java bytes are signed, so -93 goes out on the wire as
     * 0xA3.
     */
    public static final byte KEYCODE_VOLUME_MINUS = 1;
    public static final byte KEYCODE_VOLUME_PLUS = 2;
    public static final byte KEYCODE_VOLUME_MUTE = 3;
    public static final byte KEYCODE_VIDEO_PREV = 4;
    public static final byte KEYCODE_VIDEO_NEXT = 5;
    public static final byte KEYCODE_VIDEO_START = 6;
    public static final byte KEYCODE_VIDEO_STOP = 7;
    public static final byte KEYCODE_BACKSPACE = 8;
    public static final byte KEYCODE_ENTER = 13;
    public static final byte KEYCODE_ESC = 14;
    public static final byte KEYCODE_DEL = 15;
    public static final byte KEYCODE_PAGE_DOWN = 16;
    public static final byte KEYCODE_PAGE_UP = 17;
    public static final byte KEYCODE_HOME = 18;
    public static final byte KEYCODE_END = 19;
    public static final byte KEYCODE_NUM0 = 20;
    public static final byte KEYCODE_NUM1 = 21;
    public static final byte KEYCODE_NUM2 = 22;
    public static final byte KEYCODE_NUM3 = 23;
    public static final byte KEYCODE_NUM4 = 24;
    public static final byte KEYCODE_NUM5 = 25;
    public static final byte KEYCODE_NUM6 = 26;
    public static final byte KEYCODE_NUM7 = 27;
    public static final byte KEYCODE_NUM8 = 28;
    public static final byte KEYCODE_NUM9 = 29;
    public static final byte KEYCODE_UP = -93;
    public static final byte KEYCODE_DOWN = -92;
    public static final byte KEYCODE_LEFT = -95;
    public static final byte KEYCODE_RIGHT = -94;

    /**
     * Modifier and function key bytes from the same byte set as the constants above.
     */
    public static final byte KEYCODE_ALT = 12;
    public static final byte KEYCODE_SHIFT = 11;
    public static final byte KEYCODE_CTRL = 10;
    public static final byte KEYCODE_F5 = -96;

    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP of left Shift only. It is static, so every
     * caller and both KeyEvent writers share one state, and a lost up event leaves it set.
     */
    private static boolean shiftKeyDown = false;
    /**
     * Same rule as shiftKeyDown, but for left Alt; while set, only the few Alt mappings below are
     * sent.
     */
    private static boolean specialKeyDown = false;

    /**
     * A null service does nothing. Any exception, including one from write, is printed and
     * swallowed, so the caller never learns whether the text was sent.
     */
    public static void writeKeyCodeStringData(String sendStr, DataService service) {
        if (service != null) {
            try {
                if (!(service instanceof DataServiceImpl)) {
                    // Java's "UTF-16" encoder writes a big-endian byte order mark first, so "ab"
                    // yields 6 bytes: FE FF 00 61 00 62.
                    byte[] strData = sendStr.getBytes("UTF-16");
                    byte[] sendData = new byte[strData.length + 4];
                    sendData[0] = '+';
                    sendData[1] = '+';
                    sendData[2] = 14;
                    // The length is cut to its low 8 bits, so a 130-byte payload is sent as -126,
                    // or 0x82 on the wire. For "ab" the frame is 2B 2B 0E 06 followed by the 6
                    // payload bytes, 10 bytes in all.
                    sendData[3] = (byte) strData.length;
                    for (int i = 0; i < strData.length; i++)
                        sendData[i + 4] = strData[i];
                    service.write(sendData);
                } else {
                    writeBluetoothKeyCodeStringData(sendStr, service);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Frame layout is '+', '+', 14, 0, length, 0, payload, 13, 10, which is 8 bytes more than the
     * payload. For "ab" that gives 14 bytes, with CR at index 12 and LF at index 13.
     */
    private static void writeBluetoothKeyCodeStringData(String sendStr, DataService service) {
        try {
            byte[] strData = sendStr.getBytes("UTF-16");
            byte[] sendData = new byte[strData.length + 8];
            sendData[0] = '+';
            sendData[1] = '+';
            sendData[2] = 14;
            sendData[3] = 0;
            sendData[4] = (byte) strData.length;
            sendData[5] = 0;
            for (int i = 0; i < strData.length; i++)
                sendData[i + 6] = strData[i];
            // The CR LF trailer sits right after the payload, so its position moves with the
            // string length.
            sendData[strData.length + 6] = 13;
            sendData[strData.length + 7] = 10;
            service.write(sendData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null service does nothing. This path has no try block, so an exception from write reaches
     * the caller.
     */
    public static void writeKeyCodeData(byte keyCode, DataService service) {
        if (service != null) {
            if (service instanceof DataServiceImpl) {
                writeBluetoothKeyCodeData(keyCode, service);
            } else {
                // The fourth byte is the key count, always 1. KEYCODE_ENTER becomes 2B 2B 09 01
                // 0D.
                byte[] sendData = new byte[5];
                sendData[0] = '+';
                sendData[1] = '+';
                sendData[2] = 9;
                sendData[3] = 1;

                sendData[4] = keyCode;
                service.write(sendData);
            }
        }
    }

    /**
     * No null check here; it relies on writeKeyCodeData having checked the service. KEYCODE_ENTER
     * becomes 2B 2B 09 00 01 00 0D 0D 0A.
     */
    private static void writeBluetoothKeyCodeData(byte keyCode, DataService service) {
        byte sendData[] = new byte[9];
        sendData[0] = '+';
        sendData[1] = '+';
        sendData[2] = 9;
        sendData[3] = 0;
        sendData[4] = 1;
        sendData[5] = 0;
        sendData[6] = keyCode;
        sendData[7] = 13;
        sendData[8] = 10;
        service.write(sendData);
    }

    /**
     * Indexed by Android KeyEvent key code: alphaTable gives the byte to send without Shift and
     * shiftAlphaTable the byte with Shift. An entry of 0 means no mapping, yet a 0 byte is still
     * sent for that key. Key codes of 256 or more fall outside both tables and throw.
     */
    public static byte[] alphaTable = new byte[256];
    /**
     * Both tables are public and not final, so any code can change a mapping at run time, and both
     * writers will see it.
     */
    public static byte[] shiftAlphaTable = new byte[256];

    static {
        // Java already zero-fills new arrays; the loop only makes that default explicit before the
        // mappings are written.
        for (int i = 0; i < 256; i++) {
            alphaTable[i] = '\0';
            shiftAlphaTable[i] = '\0';
        }

        // Digits send their ASCII character without Shift. Shifted entries exist only for 1, 4, 5,
        // 6, 7, 9 and 0, so Shift with 2, 3 or 8 sends 0.
        alphaTable[KeyEvent.KEYCODE_0] = '0';
        alphaTable[KeyEvent.KEYCODE_1] = '1';
        alphaTable[KeyEvent.KEYCODE_2] = '2';
        alphaTable[KeyEvent.KEYCODE_3] = '3';
        alphaTable[KeyEvent.KEYCODE_4] = '4';
        alphaTable[KeyEvent.KEYCODE_5] = '5';
        alphaTable[KeyEvent.KEYCODE_6] = '6';
        alphaTable[KeyEvent.KEYCODE_7] = '7';
        alphaTable[KeyEvent.KEYCODE_8] = '8';
        alphaTable[KeyEvent.KEYCODE_9] = '9';

        // Letters are lowercase in alphaTable and uppercase in shiftAlphaTable, which is the only
        // case handling; there is no Caps Lock state.
        alphaTable[KeyEvent.KEYCODE_A] = 'a';
        alphaTable[KeyEvent.KEYCODE_B] = 'b';
        alphaTable[KeyEvent.KEYCODE_C] = 'c';
        alphaTable[KeyEvent.KEYCODE_D] = 'd';
        alphaTable[KeyEvent.KEYCODE_E] = 'e';
        alphaTable[KeyEvent.KEYCODE_F] = 'f';
        alphaTable[KeyEvent.KEYCODE_G] = 'g';
        alphaTable[KeyEvent.KEYCODE_H] = 'h';
        alphaTable[KeyEvent.KEYCODE_I] = 'i';
        alphaTable[KeyEvent.KEYCODE_J] = 'j';
        alphaTable[KeyEvent.KEYCODE_K] = 'k';
        alphaTable[KeyEvent.KEYCODE_L] = 'l';
        alphaTable[KeyEvent.KEYCODE_M] = 'm';
        alphaTable[KeyEvent.KEYCODE_N] = 'n';
        alphaTable[KeyEvent.KEYCODE_O] = 'o';
        alphaTable[KeyEvent.KEYCODE_P] = 'p';
        alphaTable[KeyEvent.KEYCODE_Q] = 'q';
        alphaTable[KeyEvent.KEYCODE_R] = 'r';
        alphaTable[KeyEvent.KEYCODE_S] = 's';
        alphaTable[KeyEvent.KEYCODE_T] = 't';
        alphaTable[KeyEvent.KEYCODE_U] = 'u';
        alphaTable[KeyEvent.KEYCODE_V] = 'v';
        alphaTable[KeyEvent.KEYCODE_W] = 'w';
        alphaTable[KeyEvent.KEYCODE_X] = 'x';
        alphaTable[KeyEvent.KEYCODE_Y] = 'y';
        alphaTable[KeyEvent.KEYCODE_Z] = 'z';

        shiftAlphaTable[KeyEvent.KEYCODE_A] = 'A';
        shiftAlphaTable[KeyEvent.KEYCODE_B] = 'B';
        shiftAlphaTable[KeyEvent.KEYCODE_C] = 'C';
        shiftAlphaTable[KeyEvent.KEYCODE_D] = 'D';
        shiftAlphaTable[KeyEvent.KEYCODE_E] = 'E';
        shiftAlphaTable[KeyEvent.KEYCODE_F] = 'F';
        shiftAlphaTable[KeyEvent.KEYCODE_G] = 'G';
        shiftAlphaTable[KeyEvent.KEYCODE_H] = 'H';
        shiftAlphaTable[KeyEvent.KEYCODE_I] = 'I';
        shiftAlphaTable[KeyEvent.KEYCODE_J] = 'J';
        shiftAlphaTable[KeyEvent.KEYCODE_K] = 'K';
        shiftAlphaTable[KeyEvent.KEYCODE_L] = 'L';
        shiftAlphaTable[KeyEvent.KEYCODE_M] = 'M';
        shiftAlphaTable[KeyEvent.KEYCODE_N] = 'N';
        shiftAlphaTable[KeyEvent.KEYCODE_O] = 'O';
        shiftAlphaTable[KeyEvent.KEYCODE_P] = 'P';
        shiftAlphaTable[KeyEvent.KEYCODE_Q] = 'Q';
        shiftAlphaTable[KeyEvent.KEYCODE_R] = 'R';
        shiftAlphaTable[KeyEvent.KEYCODE_S] = 'S';
        shiftAlphaTable[KeyEvent.KEYCODE_T] = 'T';
        shiftAlphaTable[KeyEvent.KEYCODE_U] = 'U';
        shiftAlphaTable[KeyEvent.KEYCODE_V] = 'V';
        shiftAlphaTable[KeyEvent.KEYCODE_W] = 'W';
        shiftAlphaTable[KeyEvent.KEYCODE_X] = 'X';
        shiftAlphaTable[KeyEvent.KEYCODE_Y] = 'Y';
        shiftAlphaTable[KeyEvent.KEYCODE_Z] = 'Z';

        // Android's KEYCODE_DEL, the backspace key, maps to protocol byte 8, and ENTER maps to 13.
        // These reuse the protocol constants, so those keys send the same byte as
        // writeKeyCodeData(byte, ...) would.
        alphaTable[KeyEvent.KEYCODE_DEL] = KEYCODE_BACKSPACE;
        alphaTable[KeyEvent.KEYCODE_TAB] = '\t';
        alphaTable[KeyEvent.KEYCODE_ENTER] = KEYCODE_ENTER;
        alphaTable[KeyEvent.KEYCODE_SPACE] = ' ';
        alphaTable[KeyEvent.KEYCODE_PERIOD] = '.';
        alphaTable[KeyEvent.KEYCODE_COMMA] = ',';

        // @, #, * and + are separate Android keys, mapped only in alphaTable, so pressing them
        // with Shift held sends 0.
        shiftAlphaTable[KeyEvent.KEYCODE_1] = '!';
        alphaTable[KeyEvent.KEYCODE_AT] = '@';
        alphaTable[KeyEvent.KEYCODE_POUND] = '#';
        shiftAlphaTable[KeyEvent.KEYCODE_4] = '$';
        shiftAlphaTable[KeyEvent.KEYCODE_5] = '%';
        shiftAlphaTable[KeyEvent.KEYCODE_6] = '^';
        shiftAlphaTable[KeyEvent.KEYCODE_7] = '&';
        alphaTable[KeyEvent.KEYCODE_STAR] = '*';

        shiftAlphaTable[KeyEvent.KEYCODE_9] = '(';
        shiftAlphaTable[KeyEvent.KEYCODE_0] = ')';
        alphaTable[KeyEvent.KEYCODE_MINUS] = '-';
        alphaTable[KeyEvent.KEYCODE_PLUS] = '+';
        alphaTable[KeyEvent.KEYCODE_APOSTROPHE] = '\'';
        shiftAlphaTable[KeyEvent.KEYCODE_APOSTROPHE] = '"';
        alphaTable[KeyEvent.KEYCODE_SEMICOLON] = ';';
        shiftAlphaTable[KeyEvent.KEYCODE_PERIOD] = ':';

        alphaTable[KeyEvent.KEYCODE_SLASH] = '/';
        alphaTable[KeyEvent.KEYCODE_RIGHT_BRACKET] = '?';

        alphaTable[KeyEvent.KEYCODE_GRAVE] = '`';
        shiftAlphaTable[KeyEvent.KEYCODE_GRAVE] = '~';

        // 92 is the ASCII code of the backslash character.
        alphaTable[KeyEvent.KEYCODE_BACKSLASH] = 92;
        shiftAlphaTable[KeyEvent.KEYCODE_BACKSLASH] = '|';

        alphaTable[KeyEvent.KEYCODE_LEFT_BRACKET] = '[';
        shiftAlphaTable[KeyEvent.KEYCODE_LEFT_BRACKET] = '{';

        shiftAlphaTable[KeyEvent.KEYCODE_MINUS] = '_';
        alphaTable[KeyEvent.KEYCODE_EQUALS] = '=';
        shiftAlphaTable[KeyEvent.KEYCODE_EQUALS] = '+';
    }

    /**
     * Only ACTION_DOWN and ACTION_UP are handled; other actions are ignored. Right-hand Shift and
     * Alt are not tracked, so on release they are looked up in the tables like any other key.
     */
    public static void writeKeyCodeData(KeyEvent event, DataService service) {
        if (service != null) {
            if (service instanceof DataServiceImpl) {
                writeBluetoothKeyCodeData(event, service);
            } else {
                switch (event.getAction()) {
                    case KeyEvent.ACTION_DOWN:
                        if (event.getKeyCode() == KeyEvent.KEYCODE_SHIFT_LEFT)
                            shiftKeyDown = true;
                        else if (event.getKeyCode() == KeyEvent.KEYCODE_ALT_LEFT)
                            specialKeyDown = true;
                        break;
                    case KeyEvent.ACTION_UP:
                        if (event.getKeyCode() == KeyEvent.KEYCODE_SHIFT_LEFT)
                            shiftKeyDown = false;
                        else if (event.getKeyCode() == KeyEvent.KEYCODE_ALT_LEFT)
                            specialKeyDown = false;
                        else {
                            byte[] sendData = new byte[5];
                            sendData[0] = '+';
                            sendData[1] = '+';
                            sendData[2] = 9;
                            sendData[3] = 1;

                            // With Alt alone, only A, Z and X are mapped. Any other key hits
                            // break, which leaves the switch with nothing written.
                            if (specialKeyDown && !shiftKeyDown) {
                                int code = event.getKeyCode();
                                if (code == KeyEvent.KEYCODE_A)
                                    sendData[4] = ']';
                                else if (code == KeyEvent.KEYCODE_Z)
                                    sendData[4] = '<';
                                else if (code == KeyEvent.KEYCODE_X)
                                    sendData[4] = '>';
                                else
                                    break;
                            } else if (specialKeyDown && shiftKeyDown) {
                                // With Alt and Shift together, only J is mapped, to '}'; every
                                // other key is dropped.
                                int code = event.getKeyCode();
                                if (code == KeyEvent.KEYCODE_J)
                                    sendData[4] = '}';
                                else
                                    break;
                            } else {
                                // Alt is clear in this branch, so only Shift picks the table. A
                                // key code of 256 or more throws an
                                // ArrayIndexOutOfBoundsException, which reaches the caller. For
                                // example, releasing A with Shift held sends 2B 2B 09 01 41.
                                if (shiftKeyDown && !specialKeyDown)
                                    sendData[4] = shiftAlphaTable[event.getKeyCode()];
                                else
                                    sendData[4] = alphaTable[event.getKeyCode()];
                            }
                            // This line is reached only when a mapping branch completes; an
                            // unmapped key in the plain branch still sends its 0 entry.
                            service.write(sendData);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Same key logic as the other KeyEvent writer, but the key goes in the 9-byte layout at index
     * 6. Releasing A with no modifier sends 2B 2B 09 00 01 00 61 0D 0A.
     */
    private static void writeBluetoothKeyCodeData(KeyEvent event, DataService service) {
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                if (event.getKeyCode() == KeyEvent.KEYCODE_SHIFT_LEFT)
                    shiftKeyDown = true;
                else if (event.getKeyCode() == KeyEvent.KEYCODE_ALT_LEFT)
                    specialKeyDown = true;
                break;
            case KeyEvent.ACTION_UP:
                if (event.getKeyCode() == KeyEvent.KEYCODE_SHIFT_LEFT)
                    shiftKeyDown = false;
                else if (event.getKeyCode() == KeyEvent.KEYCODE_ALT_LEFT)
                    specialKeyDown = false;
                else {
                    byte[] sendData = new byte[9];
                    sendData[0] = '+';
                    sendData[1] = '+';
                    sendData[2] = 9;
                    sendData[3] = 0;
                    sendData[4] = 1;
                    sendData[5] = 0;
                    if (specialKeyDown && !shiftKeyDown) {
                        int code = event.getKeyCode();
                        if (code == KeyEvent.KEYCODE_A)
                            sendData[6] = ']';
                        else if (code == KeyEvent.KEYCODE_Z)
                            sendData[6] = '<';
                        else if (code == KeyEvent.KEYCODE_X)
                            sendData[6] = '>';
                        else
                            break;
                    } else if (specialKeyDown && shiftKeyDown) {
                        int code = event.getKeyCode();
                        if (code == KeyEvent.KEYCODE_J)
                            sendData[6] = '}';
                        else
                            break;
                    } else {
                        if (shiftKeyDown && !specialKeyDown)
                            sendData[6] = shiftAlphaTable[event.getKeyCode()];
                        else
                            sendData[6] = alphaTable[event.getKeyCode()];
                    }
                    // The trailer is written only after mapping succeeds, because the break above
                    // exits before this point. KEYCODE_ENTER is used here as the CR byte.
                    sendData[7] = KEYCODE_ENTER;
                    sendData[8] = 10;
                    service.write(sendData);
                }
                break;
        }
    }


}
