/*
 * Supplies fixed integer layout coordinates for the app's screens, looked up by the KEY enum, with
 * one table for each supported window type. A single shared instance is built on the first
 * getInstance call. Its constructor asks AppContext for the window type and fills the position map
 * from the matching table method. Each table method writes straight into the position field and
 * returns that same map. After that, getPosition is a plain map lookup, and because the type is
 * read only once, a window type set after the first call does not change the values returned.
 */
package com.gardetia.util;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 各个分辨率Layout的坐标配置
 *
 */
public class Position {
	/** Layout中的坐标宽或者高 */
	public static enum KEY {
		// 起始页（首页）
		HOME_ICON_X, HOME_ICON_Y, HOME_MOUKEY_X, HOME_MOUKEY_Y, HOME_STICK_X, HOME_STICK_Y, HOME_RACING_X, HOME_RACING_Y, HOME_TAPE_X, HOME_TAPE_Y, HOME_SETTING_X, HOME_SETTING_Y, HOME_HELP_X, HOME_HELP_Y, HOME_TELE_X, HOME_TELE_Y, 
		/**
		 * The LLIGHT and RLIGHT pairs recur on each screen. In the 480x800 table the left one sits
		 * at X 22 and the right one at X 86, a 64-unit gap, on a shared Y of 724.
		 */
		HOME_LLIGHT_X, HOME_LLIGHT_Y, HOME_RLIGHT_X, HOME_RLIGHT_Y,
		MICR_HORIZ_X, MICR_HORIZ_Y, MICR_VERT_X, MICR_VERT_Y,
		HOME_EXIT_X, HOME_EXIT_Y, HOME_IP_Y,
		// 帮助提示页（必读事项）
		HELP_ICON_X, HELP_ICON_Y, 
		HELP_LLIGHT_X, HELP_LLIGHT_Y,HELP_RLIGHT_X, HELP_RLIGHT_Y,
		HELP_RETURN_HOME_X, HELP_RETURN_HOME_Y,
		// 必读事页（必读事项）
		MICR_ICON_X, MICR_ICON_Y, MICR_LLIGHT_X, MICR_LLIGHT_Y, MICR_RLIGHT_X, MICR_RLIGHT_Y, MICR_RETURN_HOME_X, MICR_RETURN_HOME_Y,
		MICR_COLSE_OPEN_X, MICR_COLSE_OPEN_Y, MICR_COLSE_OPEN_NOTI_X, MICR_COLSE_OPEN_NOTI_Y, HELP_PROMPT_Y,
		// 鼠键模式页（鼠键模式）
		MOUKEY_LEFT_X, MOUKEY_LEFT_Y, MOUKEY_RIGHT_X, MOUKEY_RIGHT_Y, MOUKEY_BACK_X, MOUKEY_BACK_Y, MOUKEY_SLIDE_X, MOUKEY_SLIDE_Y, MOUKEY_KEYBOARD_X, MOUKEY_KEYBOARD_Y, MOUKEY_FUNCKEY_X, MOUKEY_FUNCKEY_Y,
		MOUKEY_MODEL_CUTOVER_X, MOUKEY_MODEL_CUTOVER_Y, MOUKEY_LVLIGHT_X, MOUKEY_LVLIGHT_Y, MOUKEY_RVLIGHT_X, MOUKEY_RVLIGHT_Y, MOUKEY_RETURN_HOME_X, MOUKEY_RETURN_HOME_Y,
		/**
		 * Each MOUKEY_LAYOUT group carries four values read by their L, T, R and B suffixes. In
		 * the 480x800 table the VIDEO and GAME groups share L 174, R 360 and B 710 and differ only
		 * in T, 102 against 152.
		 */
		MOUKEY_LAYOUT_PPT_L, MOUKEY_LAYOUT_PPT_T, MOUKEY_LAYOUT_PPT_R, MOUKEY_LAYOUT_PPT_B, 
		MOUKEY_LAYOUT_NOVEL_L, MOUKEY_LAYOUT_NOVEL_T, MOUKEY_LAYOUT_NOVEL_R, MOUKEY_LAYOUT_NOVEL_B, 
		MOUKEY_LAYOUT_VIDEO_L, MOUKEY_LAYOUT_VIDEO_T, MOUKEY_LAYOUT_VIDEO_R, MOUKEY_LAYOUT_VIDEO_B, 
		MOUKEY_LAYOUT_GAME_L, MOUKEY_LAYOUT_GAME_T, MOUKEY_LAYOUT_GAME_R, MOUKEY_LAYOUT_GAME_B, 
		// 警告提示页（警告提示）
		WARNING_ICON_X, WARNING_ICON_Y, WARNING_NO_TIP_X, WARNING_NO_TIP_Y, WARNING_CONFIRM_X, WARNING_CONFIRM_Y, WARNING_LLIGHT_X, WARNING_LLIGHT_Y, WARNING_RLIGHT_X, WARNING_RLIGHT_Y,
		// 赛车模式页（赛车模式）
		RACING_MODEL_ICON_X, RACING_MODEL_ICON_Y, RACING_GOTO_MOUKEY_X, RACING_GOTO_MOUKEY_Y, RACING_TOGGLE_SENSOR_X, RACING_TOGGLE_SENSOR_Y,
		RACING_MODEL_CUTOVER_X, RACING_MODEL_CUTOVER_Y, RACING_LVLIGHT_X, RACING_LVLIGHT_Y, RACING_RVLIGHT_X, RACING_RVLIGHT_Y, RACING_RETURN_HOME_X, RACING_RETURN_HOME_Y,
		RACING_TRAINING_PLUS_SPEED_X, RACING_TRAINING_PLUS_SPEED_Y, RACING_TRAINING_MINUS_SPEED_X, RACING_TRAINING_MINUS_SPEED_Y,
		RACING_POPKART_R_X, RACING_POPKART_R_Y, RACING_POPKART_F5_X, RACING_POPKART_F5_Y, RACING_POPKART_ALT_X, RACING_POPKART_ALT_Y, RACING_POPKART_CTRL_X, RACING_POPKART_CTRL_Y,
		RACING_POPKART_SHIFT_X, RACING_POPKART_SHIFT_Y, RACING_POPKART_PLUS_SPEED_X, RACING_POPKART_PLUS_SPEED_Y, RACING_POPKART_MINUS_SPEED_X, RACING_POPKART_MINUS_SPEED_Y,
		RACING_NEED_FOR_SPEED_NUM6_X, RACING_NEED_FOR_SPEED_NUM6_Y, RACING_NEED_FOR_SPEED_NUM8_X, RACING_NEED_FOR_SPEED_NUM8_Y, RACING_NEED_FOR_SPEED_NUM2_X, RACING_NEED_FOR_SPEED_NUM2_Y, RACING_NEED_FOR_SPEED_NUM4_X, RACING_NEED_FOR_SPEED_NUM4_Y, RACING_NEED_FOR_SPEED_C_X, RACING_NEED_FOR_SPEED_C_Y, RACING_NEED_FOR_SPEED_R_X, RACING_NEED_FOR_SPEED_R_Y,
		RACING_NEED_FOR_SPEED_COMPRESSION_X, RACING_NEED_FOR_SPEED_COMPRESSION_Y, RACING_NEED_FOR_SPEED_DRIFTING_X, RACING_NEED_FOR_SPEED_DRIFTING_Y,
		RACING_NEED_FOR_SPEED_BRAKE_X, RACING_NEED_FOR_SPEED_BRAKE_Y, RACING_NEED_FOR_SPEED_THROTTLE_X, RACING_NEED_FOR_SPEED_THROTTLE_Y,
		// 遥控模式页（遥控模式）
		STICK_ICON_X, STICK_ICON_Y, STICK_GOTO_MOUKEY_X, STICK_GOTO_MOUKEY_Y, STICK_AB_CUTOVER_X, STICK_AB_CUTOVER_Y,
		STICK_A_X, STICK_A_Y, STICK_B_X, STICK_B_Y, STICK_UP_X, STICK_UP_Y, STICK_DOWN_X, STICK_DOWN_Y,
		STICK_LEFT_X, STICK_LEFT_Y, STICK_RIGHT_X, STICK_RIGHT_Y, STICK_HOME_X, STICK_HOME_Y, STICK_PLUS_X, STICK_PLUS_Y,
		STICK_MINUS_X, STICK_MINUS_Y, STICK_LLIGHT_X, STICK_LLIGHT_Y, STICK_RLIGHT_X, STICK_RLIGHT_Y, STICK_RETURN_HOME_X, STICK_RETURN_HOME_Y,
		// 其他
		HOME_PROMPT_Y, HOME_Pay_Y, HOME_Pay_X, HOME_Language_X, HOME_Language_Y, HOME_Quit_Y, HOME_Quit_X
	};
	
	/**
	 * Created on the first getInstance call and then reused for the life of the process, so the
	 * table chosen at that moment stays fixed.
	 */
	private static Position instance;
	/**
	 * Starts as an empty map that the constructor fills through one of the table methods. It stays
	 * empty when no window type matches, and then getPosition returns null for every key.
	 */
	private Map<KEY,Integer> position = new HashMap<KEY,Integer>(0);
	
	/**
	 * Compares the window type with three AppContext constants in turn and loads the first match.
	 * Each equals call is made on the constant, so a null window type matches nothing and leaves
	 * the map empty instead of throwing.
	 */
	private Position(){
		// For example, a window type equal to WINDOW480x800 loads getP480x800, after which
		// getPosition(KEY.HOME_MOUKEY_X) returns 322. On WINDOW480x640 the same key gives 29, and
		// on WINDOW240x320 it gives 333.
		if(AppContext.WINDOW480x800.equals(AppContext.getInstance().getWindowType())){
			position = getP480x800();
		}else if(AppContext.WINDOW480x640.equals(AppContext.getInstance().getWindowType())){
			position = getP480x640();
		}else if(AppContext.WINDOW240x320.equals(AppContext.getInstance().getWindowType())){
			position = getP240x320();
		}
	}
	
	/**
	 * Builds the shared Position only when none exists yet. Later calls return the same object
	 * without consulting AppContext again.
	 */
	public static Position getInstance(){
		if(instance == null){
			instance = new Position();
		}
		return instance;
	}
	
	/**
	 * Returns the boxed value stored for the key, which can be zero or negative. It returns null
	 * for a key the loaded table does not hold, so unboxing the result into an int when no table
	 * was loaded throws a NullPointerException.
	 */
	public Integer getPosition(KEY key){
		return position.get(key);
	}
	
	/**
	 * Fills the 480x800 table into the shared position field and returns that same map. Values are
	 * stored exactly as written, with no scaling.
	 */
	private Map<KEY,Integer> getP480x800(){
		// A non-empty map means a table is already loaded, so it is returned untouched. When
		// called from the constructor the field is still the fresh empty map, so the puts below
		// run.
		if(position.size() > 0){
			return position;
		}else{
			// The log line marks the single time this table is built, since the size check above
			// skips the puts on any later call.
			Log.i("Position", "480*800");
			// 起始页（首页）
			position.put(KEY.HOME_ICON_X, 395);
			position.put(KEY.HOME_ICON_Y, 0);
			position.put(KEY.HOME_MOUKEY_X, 322);
			position.put(KEY.HOME_MOUKEY_Y, 350);
			position.put(KEY.HOME_STICK_X, 15);
			// HOME_STICK_Y is put here and again a few lines below, both times with 260. A HashMap
			// keeps only the last put for a key, so changing only this line has no effect.
			position.put(KEY.HOME_STICK_Y, 260);
position.put(KEY.HOME_Language_X, 322);
position.put(KEY.HOME_Language_Y, 260);
			position.put(KEY.HOME_STICK_Y, 260);
position.put(KEY.HOME_RACING_X, 168);
			position.put(KEY.HOME_RACING_Y, 260);
// HOME_Pay gets the same point as HOME_RACING, 168 by 260, so elements placed from these two keys
// land on the same spot.
position.put(KEY.HOME_Pay_X, 168);
			position.put(KEY.HOME_Pay_Y, 260);
			position.put(KEY.HOME_TAPE_X, 15);
			position.put(KEY.HOME_TAPE_Y, 440);
// The puts for one element need not be adjacent. HOME_SETTING_X here and its Y three lines below
// still pair up, because entries are found by key and the order of puts does not matter.
position.put(KEY.HOME_SETTING_X, 168);
position.put(KEY.HOME_Quit_X, 168);
position.put(KEY.HOME_Quit_Y, 440);
			position.put(KEY.HOME_SETTING_Y, 260);
			position.put(KEY.HOME_HELP_X, 15);
			position.put(KEY.HOME_HELP_Y, 440);
			position.put(KEY.HOME_TELE_X, 15);
			position.put(KEY.HOME_TELE_Y, 260);
			position.put(KEY.HOME_LLIGHT_X, 22);
			position.put(KEY.HOME_LLIGHT_Y, 724);
			position.put(KEY.HOME_RLIGHT_X, 86);
			position.put(KEY.HOME_RLIGHT_Y, 724);
			position.put(KEY.MICR_HORIZ_X, 146);
			position.put(KEY.MICR_HORIZ_Y, 724);
			position.put(KEY.MICR_VERT_X, 2);
			position.put(KEY.MICR_VERT_Y, 146);
			// HOME_IP_Y has no X partner in KEY, so only a vertical value is kept for it, as for
			// HELP_PROMPT_Y and HOME_PROMPT_Y.
			position.put(KEY.HOME_IP_Y, 640);
			position.put(KEY.HOME_EXIT_X, 280);
			position.put(KEY.HOME_EXIT_Y, 727);
			// 帮助提示页（必读事项）
			position.put(KEY.HELP_ICON_X, 395);
			position.put(KEY.HELP_ICON_Y, 0);
			position.put(KEY.HELP_LLIGHT_X, 22);
			position.put(KEY.HELP_LLIGHT_Y, 724);
			position.put(KEY.HELP_RLIGHT_X, 86);
			position.put(KEY.HELP_RLIGHT_Y, 724);
			position.put(KEY.HELP_RETURN_HOME_X, 280);
			position.put(KEY.HELP_RETURN_HOME_Y, 727);
			// 必读事页（必读事项）
			position.put(KEY.MICR_ICON_X, 395);
			position.put(KEY.MICR_ICON_Y, 0);
			position.put(KEY.MICR_LLIGHT_X, 22);
			position.put(KEY.MICR_LLIGHT_Y, 724);
			position.put(KEY.MICR_RLIGHT_X, 86);
			position.put(KEY.MICR_RLIGHT_Y, 724);
			position.put(KEY.MICR_RETURN_HOME_X, 280);
			position.put(KEY.MICR_RETURN_HOME_Y, 727);
			position.put(KEY.MICR_COLSE_OPEN_X, 130);
			position.put(KEY.MICR_COLSE_OPEN_Y, 610);
			position.put(KEY.MICR_COLSE_OPEN_NOTI_X, 130);
			position.put(KEY.MICR_COLSE_OPEN_NOTI_Y, 566);
			// HOME_PROMPT_Y is filled inside this block although it is declared in the last enum
			// group. Where a put sits has no effect on lookups.
			position.put(KEY.HELP_PROMPT_Y, 683);
			position.put(KEY.HOME_PROMPT_Y, 618);
			// 鼠键模式页（鼠键模式）
			position.put(KEY.MOUKEY_LEFT_X, 388);
			position.put(KEY.MOUKEY_LEFT_Y, 4);
			position.put(KEY.MOUKEY_RIGHT_X, 388);
			position.put(KEY.MOUKEY_RIGHT_Y, 690);
			position.put(KEY.MOUKEY_BACK_X, 419);
			position.put(KEY.MOUKEY_BACK_Y, 313);
			position.put(KEY.MOUKEY_SLIDE_X, 100);
			position.put(KEY.MOUKEY_SLIDE_Y, 13);
			position.put(KEY.MOUKEY_KEYBOARD_X, 16);
			position.put(KEY.MOUKEY_KEYBOARD_Y, 255);
			position.put(KEY.MOUKEY_FUNCKEY_X, 16);
			position.put(KEY.MOUKEY_FUNCKEY_Y, 416);
			position.put(KEY.MOUKEY_MODEL_CUTOVER_X, 426);
			position.put(KEY.MOUKEY_MODEL_CUTOVER_Y, 525);
			// The MOUKEY_LVLIGHT and RVLIGHT pair keeps X fixed at 13 and steps Y from 22 to 86,
			// the same 64-unit gap the home-page lights use along X.
			position.put(KEY.MOUKEY_LVLIGHT_X, 13);
			position.put(KEY.MOUKEY_LVLIGHT_Y, 22);
			position.put(KEY.MOUKEY_RVLIGHT_X, 13);
			position.put(KEY.MOUKEY_RVLIGHT_Y, 86);
			position.put(KEY.MOUKEY_RETURN_HOME_X, 13);
			position.put(KEY.MOUKEY_RETURN_HOME_Y, 616);
			// The PPT group here is 210, 102, 370 and 700. Callers reading a group get all four
			// values from the one loaded table, so an edit to one value should be checked against
			// the other three.
			position.put(KEY.MOUKEY_LAYOUT_PPT_L, 210);
			position.put(KEY.MOUKEY_LAYOUT_PPT_T, 102);
			position.put(KEY.MOUKEY_LAYOUT_PPT_R, 370);
			position.put(KEY.MOUKEY_LAYOUT_PPT_B, 700);
			position.put(KEY.MOUKEY_LAYOUT_NOVEL_L, 154);
			position.put(KEY.MOUKEY_LAYOUT_NOVEL_T, 102);
			position.put(KEY.MOUKEY_LAYOUT_NOVEL_R, 350);
			position.put(KEY.MOUKEY_LAYOUT_NOVEL_B, 710);
			position.put(KEY.MOUKEY_LAYOUT_VIDEO_L, 174);
			position.put(KEY.MOUKEY_LAYOUT_VIDEO_T, 102);
			position.put(KEY.MOUKEY_LAYOUT_VIDEO_R, 360);
			position.put(KEY.MOUKEY_LAYOUT_VIDEO_B, 710);
			position.put(KEY.MOUKEY_LAYOUT_GAME_L, 174);
			position.put(KEY.MOUKEY_LAYOUT_GAME_T, 152);
			position.put(KEY.MOUKEY_LAYOUT_GAME_R, 360);
			position.put(KEY.MOUKEY_LAYOUT_GAME_B, 710);
			// 警告提示页（警告提示）
			position.put(KEY.WARNING_ICON_X, 395);
			position.put(KEY.WARNING_ICON_Y, 0);
			// WARNING_NO_TIP and WARNING_CONFIRM share Y 604 and sit at X 58 and 256, 198 apart.
			position.put(KEY.WARNING_NO_TIP_X, 58);
			position.put(KEY.WARNING_NO_TIP_Y, 604);
			position.put(KEY.WARNING_CONFIRM_X, 256);
			position.put(KEY.WARNING_CONFIRM_Y, 604);
			position.put(KEY.WARNING_LLIGHT_X, 22);
			position.put(KEY.WARNING_LLIGHT_Y, 724);
			position.put(KEY.WARNING_RLIGHT_X, 86);
			position.put(KEY.WARNING_RLIGHT_Y, 724);
			// 赛车模式页（赛车模式）
			position.put(KEY.RACING_MODEL_ICON_X, 419);
			position.put(KEY.RACING_MODEL_ICON_Y, 16);
			position.put(KEY.RACING_GOTO_MOUKEY_X, 419);
			position.put(KEY.RACING_GOTO_MOUKEY_Y, 314);
			position.put(KEY.RACING_TOGGLE_SENSOR_X, 419);
			position.put(KEY.RACING_TOGGLE_SENSOR_Y, 579);
			position.put(KEY.RACING_MODEL_CUTOVER_X, 16);
			position.put(KEY.RACING_MODEL_CUTOVER_Y, 332);
			position.put(KEY.RACING_LVLIGHT_X, 13);
			position.put(KEY.RACING_LVLIGHT_Y, 22);
			position.put(KEY.RACING_RVLIGHT_X, 13);
			position.put(KEY.RACING_RVLIGHT_Y, 86);
			position.put(KEY.RACING_RETURN_HOME_X, 13);
			position.put(KEY.RACING_RETURN_HOME_Y, 616);
			// The training plus and minus entries share X 186, with minus at Y 29 and plus at Y
			// 636.
			position.put(KEY.RACING_TRAINING_PLUS_SPEED_X, 186);
			position.put(KEY.RACING_TRAINING_PLUS_SPEED_Y, 636);
			position.put(KEY.RACING_TRAINING_MINUS_SPEED_X, 186);
			position.put(KEY.RACING_TRAINING_MINUS_SPEED_Y, 29);
			// R and F5 share X 109, at Y 412 and 260. CTRL and SHIFT share Y 24, at X 109 and 260.
			// The plus and minus speed keys share Y 636, at X 260 and 109.
			position.put(KEY.RACING_POPKART_R_X, 109);
			position.put(KEY.RACING_POPKART_R_Y, 412);
			position.put(KEY.RACING_POPKART_F5_X, 109);
			position.put(KEY.RACING_POPKART_F5_Y, 260);
			position.put(KEY.RACING_POPKART_ALT_X, 172);
			position.put(KEY.RACING_POPKART_ALT_Y, 330);
			position.put(KEY.RACING_POPKART_CTRL_X, 109);
			position.put(KEY.RACING_POPKART_CTRL_Y, 24);
			position.put(KEY.RACING_POPKART_SHIFT_X, 260);
			position.put(KEY.RACING_POPKART_SHIFT_Y, 24);
			position.put(KEY.RACING_POPKART_PLUS_SPEED_X, 260);
			position.put(KEY.RACING_POPKART_PLUS_SPEED_Y, 636);
			position.put(KEY.RACING_POPKART_MINUS_SPEED_X, 109);
			position.put(KEY.RACING_POPKART_MINUS_SPEED_Y, 636);
			// The NEED_FOR_SPEED digit keys form a two-by-two grid: NUM6 and NUM8 on X 163, NUM2
			// and NUM4 on X 221, NUM6 and NUM2 on Y 263, and NUM8 and NUM4 on Y 415. C and R add a
			// third column at X 105 on the same two rows.
			position.put(KEY.RACING_NEED_FOR_SPEED_NUM6_X, 163);
			position.put(KEY.RACING_NEED_FOR_SPEED_NUM6_Y, 263);
			position.put(KEY.RACING_NEED_FOR_SPEED_NUM8_X, 163);
			position.put(KEY.RACING_NEED_FOR_SPEED_NUM8_Y, 415);
			position.put(KEY.RACING_NEED_FOR_SPEED_NUM2_X, 221);
			position.put(KEY.RACING_NEED_FOR_SPEED_NUM2_Y, 263);
			position.put(KEY.RACING_NEED_FOR_SPEED_NUM4_X, 221);
			position.put(KEY.RACING_NEED_FOR_SPEED_NUM4_Y, 415);
			position.put(KEY.RACING_NEED_FOR_SPEED_C_X, 105);
			position.put(KEY.RACING_NEED_FOR_SPEED_C_Y, 415);
			position.put(KEY.RACING_NEED_FOR_SPEED_R_X, 105);
			position.put(KEY.RACING_NEED_FOR_SPEED_R_Y, 263);
			position.put(KEY.RACING_NEED_FOR_SPEED_COMPRESSION_X, 130);
			position.put(KEY.RACING_NEED_FOR_SPEED_COMPRESSION_Y, 494);
			position.put(KEY.RACING_NEED_FOR_SPEED_DRIFTING_X, 130);
			position.put(KEY.RACING_NEED_FOR_SPEED_DRIFTING_Y, 10);
			// BRAKE and THROTTLE share Y 609, at X 105 and 226.
			position.put(KEY.RACING_NEED_FOR_SPEED_BRAKE_X, 105);
			position.put(KEY.RACING_NEED_FOR_SPEED_BRAKE_Y, 609);
			position.put(KEY.RACING_NEED_FOR_SPEED_THROTTLE_X, 226);
			position.put(KEY.RACING_NEED_FOR_SPEED_THROTTLE_Y, 609);
			// 遥控模式页（遥控模式）
			position.put(KEY.STICK_ICON_X, 395);
			position.put(KEY.STICK_ICON_Y, 0);
			position.put(KEY.STICK_GOTO_MOUKEY_X, 155);
			position.put(KEY.STICK_GOTO_MOUKEY_Y, 37);
			position.put(KEY.STICK_AB_CUTOVER_X, 25);
			position.put(KEY.STICK_AB_CUTOVER_Y, 648);
			// STICK_A and STICK_B share Y 70, at X 263 and 33.
			position.put(KEY.STICK_A_X, 263);
			position.put(KEY.STICK_A_Y, 70);
			position.put(KEY.STICK_B_X, 33);
			position.put(KEY.STICK_B_Y, 70);
			// UP and DOWN share X 176, while LEFT and RIGHT share Y 322, so the four keys line up
			// as a cross. Moving only one key of a pair breaks that line.
			position.put(KEY.STICK_UP_X, 176);
			position.put(KEY.STICK_UP_Y, 195);
			position.put(KEY.STICK_DOWN_X, 176);
			position.put(KEY.STICK_DOWN_Y, 432);
			position.put(KEY.STICK_LEFT_X, 30);
			position.put(KEY.STICK_LEFT_Y, 322);
			position.put(KEY.STICK_RIGHT_X, 322);
			position.put(KEY.STICK_RIGHT_Y, 322);
			// STICK_HOME, PLUS and MINUS share Y 648 with STICK_AB_CUTOVER. MINUS is at X 0,
			// AB_CUTOVER at 25, HOME at 280 and PLUS at 320.
			position.put(KEY.STICK_HOME_X, 280);
			position.put(KEY.STICK_HOME_Y, 648);
			position.put(KEY.STICK_PLUS_X, 320);
			position.put(KEY.STICK_PLUS_Y, 648);
			position.put(KEY.STICK_MINUS_X, 0);
			position.put(KEY.STICK_MINUS_Y, 648);
			position.put(KEY.STICK_LLIGHT_X, 22);
			position.put(KEY.STICK_LLIGHT_Y, 724);
			position.put(KEY.STICK_RLIGHT_X, 86);
			position.put(KEY.STICK_RLIGHT_Y, 724);
			position.put(KEY.STICK_RETURN_HOME_X, 280);
			position.put(KEY.STICK_RETURN_HOME_Y, 727);
			// Returns the same object held in the position field, so the constructor's assignment
			// does not change which map getPosition reads.
			return position;
		}
	}
	
	/**
	 * Fills the 480x640 table in the same way, with the same early return when the map already
	 * holds entries.
	 */
	private Map<KEY,Integer> getP480x640(){
		// The same guard as the 480x800 table: a non-empty map is returned untouched, and a fresh
		// one is filled.
		if(position.size() > 0){
			return position;
		}else{
			Log.i("Position", "480*640");
			// 起始页（首页）
			position.put(KEY.HOME_ICON_X, 395);
			position.put(KEY.HOME_ICON_Y, 0);
			// The home entries differ in arrangement from the 480x800 table, not only in scale.
			// HOME_MOUKEY moves from 322, 350 to 29, 196, and HOME_HELP and HOME_TELE share that
			// same 29, 196 here.
			position.put(KEY.HOME_MOUKEY_X, 29);
			position.put(KEY.HOME_MOUKEY_Y, 196);
			position.put(KEY.HOME_STICK_X, 182);
			position.put(KEY.HOME_STICK_Y, 196);
// HOME_Language is 15 by 440 here, while in the other two tables it is 322 by 260 and 333 by 182.
// The tables follow no common formula, so each must be edited on its own.
position.put(KEY.HOME_Language_X, 15);
position.put(KEY.HOME_Language_Y, 440);
			position.put(KEY.HOME_RACING_X, 333);
			position.put(KEY.HOME_RACING_Y, 196);
position.put(KEY.HOME_Pay_X, 333);
			position.put(KEY.HOME_Pay_Y, 196);
			position.put(KEY.HOME_TAPE_X, 29);
			position.put(KEY.HOME_TAPE_Y, 369);
// HOME_SETTING, HOME_RACING and HOME_Pay all resolve to 333, 196 in this table.
position.put(KEY.HOME_SETTING_X, 333);
position.put(KEY.HOME_Quit_X, 333);
position.put(KEY.HOME_Quit_Y, 440);
			position.put(KEY.HOME_SETTING_Y, 196);
			position.put(KEY.HOME_HELP_X, 29);
			position.put(KEY.HOME_HELP_Y, 196);
			position.put(KEY.HOME_TELE_X, 29);
			position.put(KEY.HOME_TELE_Y, 196);
			position.put(KEY.HOME_LLIGHT_X, 22);
			position.put(KEY.HOME_LLIGHT_Y, 575);
			position.put(KEY.HOME_RLIGHT_X, 86);
			position.put(KEY.HOME_RLIGHT_Y, 575);
			position.put(KEY.MICR_HORIZ_X, 146);
			position.put(KEY.MICR_HORIZ_Y, 575);
			position.put(KEY.MICR_VERT_X, 2);
			position.put(KEY.MICR_VERT_Y, 146);
			// HOME_IP_Y is 600 here, and the light and exit entries move up to Y 575 and 576, from
			// 724 and 727 in the 480x800 table.
			position.put(KEY.HOME_IP_Y, 600);
			position.put(KEY.HOME_EXIT_X, 280);
			position.put(KEY.HOME_EXIT_Y, 576);
			// 帮助提示页（必读事项）
			position.put(KEY.HELP_ICON_X, 395);
			position.put(KEY.HELP_ICON_Y, 0);
			position.put(KEY.HELP_LLIGHT_X, 22);
			position.put(KEY.HELP_LLIGHT_Y, 575);
			position.put(KEY.HELP_RLIGHT_X, 86);
			position.put(KEY.HELP_RLIGHT_Y, 575);
			position.put(KEY.HELP_RETURN_HOME_X, 280);
			position.put(KEY.HELP_RETURN_HOME_Y, 576);
			// 必读事页（必读事项）
			position.put(KEY.MICR_ICON_X, 395);
			position.put(KEY.MICR_ICON_Y, 0);
			position.put(KEY.MICR_LLIGHT_X, 22);
			position.put(KEY.MICR_LLIGHT_Y, 575);
			position.put(KEY.MICR_RLIGHT_X, 86);
			position.put(KEY.MICR_RLIGHT_Y, 575);
			position.put(KEY.MICR_RETURN_HOME_X, 280);
			position.put(KEY.MICR_RETURN_HOME_Y, 576);
			position.put(KEY.MICR_COLSE_OPEN_X, 130);
			// MICR_COLSE_OPEN_Y is 630 here, larger than the 610 of the 480x800 table, while most
			// other Y values shrink. Values therefore cannot be derived from another table by
			// scaling.
			position.put(KEY.MICR_COLSE_OPEN_Y, 630);
			position.put(KEY.MICR_COLSE_OPEN_NOTI_X, 130);
			position.put(KEY.MICR_COLSE_OPEN_NOTI_Y, 589);
			position.put(KEY.HELP_PROMPT_Y, 543);
			position.put(KEY.HOME_PROMPT_Y, 480);
			// 鼠键模式页（鼠键模式）
			position.put(KEY.MOUKEY_LEFT_X, 388);
			position.put(KEY.MOUKEY_LEFT_Y, 5);
			position.put(KEY.MOUKEY_RIGHT_X, 388);
			position.put(KEY.MOUKEY_RIGHT_Y, 530);
			position.put(KEY.MOUKEY_BACK_X, 418);
			position.put(KEY.MOUKEY_BACK_Y, 210);
			position.put(KEY.MOUKEY_SLIDE_X, 100);
			position.put(KEY.MOUKEY_SLIDE_Y, 5);
			position.put(KEY.MOUKEY_KEYBOARD_X, 16);
			position.put(KEY.MOUKEY_KEYBOARD_Y, 179);
			position.put(KEY.MOUKEY_FUNCKEY_X, 16);
			position.put(KEY.MOUKEY_FUNCKEY_Y, 322);
			position.put(KEY.MOUKEY_MODEL_CUTOVER_X, 425);
			position.put(KEY.MOUKEY_MODEL_CUTOVER_Y, 385);
			// These lights move from X 13 to X 16 compared with the 480x800 table, while their Y
			// values stay at 22 and 86.
			position.put(KEY.MOUKEY_LVLIGHT_X, 16);
			position.put(KEY.MOUKEY_LVLIGHT_Y, 22);
			position.put(KEY.MOUKEY_RVLIGHT_X, 16);
			position.put(KEY.MOUKEY_RVLIGHT_Y, 86);
			position.put(KEY.MOUKEY_RETURN_HOME_X, 12);
			position.put(KEY.MOUKEY_RETURN_HOME_Y, 466);
			// B is 633 in all four layout groups here. GAME again differs from VIDEO only in T, 87
			// against 37.
			position.put(KEY.MOUKEY_LAYOUT_PPT_L, 210);
			position.put(KEY.MOUKEY_LAYOUT_PPT_T, 37);
			position.put(KEY.MOUKEY_LAYOUT_PPT_R, 365);
			position.put(KEY.MOUKEY_LAYOUT_PPT_B, 633);
			position.put(KEY.MOUKEY_LAYOUT_NOVEL_L, 133);
			position.put(KEY.MOUKEY_LAYOUT_NOVEL_T, 37);
			position.put(KEY.MOUKEY_LAYOUT_NOVEL_R, 357);
			position.put(KEY.MOUKEY_LAYOUT_NOVEL_B, 633);
			position.put(KEY.MOUKEY_LAYOUT_VIDEO_L, 174);
			position.put(KEY.MOUKEY_LAYOUT_VIDEO_T, 37);
			position.put(KEY.MOUKEY_LAYOUT_VIDEO_R, 325);
			position.put(KEY.MOUKEY_LAYOUT_VIDEO_B, 633);
			position.put(KEY.MOUKEY_LAYOUT_GAME_L, 174);
			position.put(KEY.MOUKEY_LAYOUT_GAME_T, 87);
			position.put(KEY.MOUKEY_LAYOUT_GAME_R, 325);
			position.put(KEY.MOUKEY_LAYOUT_GAME_B, 633);
			// 警告提示页（警告提示）
			position.put(KEY.WARNING_ICON_X, 395);
			position.put(KEY.WARNING_ICON_Y, 0);
			position.put(KEY.WARNING_NO_TIP_X, 61);
			position.put(KEY.WARNING_NO_TIP_Y, 486);
			position.put(KEY.WARNING_CONFIRM_X, 259);
			position.put(KEY.WARNING_CONFIRM_Y, 486);
			position.put(KEY.WARNING_LLIGHT_X, 22);
			position.put(KEY.WARNING_LLIGHT_Y, 575);
			position.put(KEY.WARNING_RLIGHT_X, 86);
			position.put(KEY.WARNING_RLIGHT_Y, 575);
			// 赛车模式页（赛车模式）
			position.put(KEY.RACING_MODEL_ICON_X, 419);
			position.put(KEY.RACING_MODEL_ICON_Y, 16);
			position.put(KEY.RACING_GOTO_MOUKEY_X, 419);
			position.put(KEY.RACING_GOTO_MOUKEY_Y, 233);
			position.put(KEY.RACING_TOGGLE_SENSOR_X, 419);
			position.put(KEY.RACING_TOGGLE_SENSOR_Y, 460);
			position.put(KEY.RACING_MODEL_CUTOVER_X, 16);
			position.put(KEY.RACING_MODEL_CUTOVER_Y, 233);
			position.put(KEY.RACING_LVLIGHT_X, 16);
			position.put(KEY.RACING_LVLIGHT_Y, 22);
			position.put(KEY.RACING_RVLIGHT_X, 16);
			position.put(KEY.RACING_RVLIGHT_Y, 86);
			// RACING_RETURN_HOME_Y and RACING_TOGGLE_SENSOR_Y are both 460 here.
			// RACING_GOTO_MOUKEY_Y and RACING_MODEL_CUTOVER_Y are both 233.
			position.put(KEY.RACING_RETURN_HOME_X, 13);
			position.put(KEY.RACING_RETURN_HOME_Y, 460);
			position.put(KEY.RACING_TRAINING_PLUS_SPEED_X, 183);
			position.put(KEY.RACING_TRAINING_PLUS_SPEED_Y, 499);
			position.put(KEY.RACING_TRAINING_MINUS_SPEED_X, 183);
			position.put(KEY.RACING_TRAINING_MINUS_SPEED_Y, 8);
			position.put(KEY.RACING_POPKART_R_X, 109);
			position.put(KEY.RACING_POPKART_R_Y, 334);
			position.put(KEY.RACING_POPKART_F5_X, 109);
			position.put(KEY.RACING_POPKART_F5_Y, 182);
			position.put(KEY.RACING_POPKART_ALT_X, 173);
			position.put(KEY.RACING_POPKART_ALT_Y, 257);
			position.put(KEY.RACING_POPKART_CTRL_X, 110);
			position.put(KEY.RACING_POPKART_CTRL_Y, 8);
			position.put(KEY.RACING_POPKART_SHIFT_X, 261);
			position.put(KEY.RACING_POPKART_SHIFT_Y, 8);
			position.put(KEY.RACING_POPKART_PLUS_SPEED_X, 261);
			position.put(KEY.RACING_POPKART_PLUS_SPEED_Y, 499);
			position.put(KEY.RACING_POPKART_MINUS_SPEED_X, 110);
			position.put(KEY.RACING_POPKART_MINUS_SPEED_Y, 499);
			position.put(KEY.RACING_NEED_FOR_SPEED_NUM6_X, 167);
			position.put(KEY.RACING_NEED_FOR_SPEED_NUM6_Y, 182);
			position.put(KEY.RACING_NEED_FOR_SPEED_NUM8_X, 167);
			position.put(KEY.RACING_NEED_FOR_SPEED_NUM8_Y, 334);
			position.put(KEY.RACING_NEED_FOR_SPEED_NUM2_X, 225);
			position.put(KEY.RACING_NEED_FOR_SPEED_NUM2_Y, 182);
			position.put(KEY.RACING_NEED_FOR_SPEED_NUM4_X, 225);
			position.put(KEY.RACING_NEED_FOR_SPEED_NUM4_Y, 334);
			position.put(KEY.RACING_NEED_FOR_SPEED_C_X, 110);
			position.put(KEY.RACING_NEED_FOR_SPEED_C_Y, 334);
			position.put(KEY.RACING_NEED_FOR_SPEED_R_X, 110);
			position.put(KEY.RACING_NEED_FOR_SPEED_R_Y, 182);
			position.put(KEY.RACING_NEED_FOR_SPEED_COMPRESSION_X, 130);
			position.put(KEY.RACING_NEED_FOR_SPEED_COMPRESSION_Y, 375);
			position.put(KEY.RACING_NEED_FOR_SPEED_DRIFTING_X, 130);
			position.put(KEY.RACING_NEED_FOR_SPEED_DRIFTING_Y, 6);
			position.put(KEY.RACING_NEED_FOR_SPEED_BRAKE_X, 110);
			position.put(KEY.RACING_NEED_FOR_SPEED_BRAKE_Y, 471);
			position.put(KEY.RACING_NEED_FOR_SPEED_THROTTLE_X, 234);
			position.put(KEY.RACING_NEED_FOR_SPEED_THROTTLE_Y, 471);
			// 遥控模式页（遥控模式）
			position.put(KEY.STICK_ICON_X, 395);
			position.put(KEY.STICK_ICON_Y, 0);
			position.put(KEY.STICK_GOTO_MOUKEY_X, 158);
			position.put(KEY.STICK_GOTO_MOUKEY_Y, 41);
			position.put(KEY.STICK_AB_CUTOVER_X, 30);
			position.put(KEY.STICK_AB_CUTOVER_Y, 515);
			position.put(KEY.STICK_A_X, 267);
			position.put(KEY.STICK_A_Y, 100);
			position.put(KEY.STICK_B_X, 38);
			position.put(KEY.STICK_B_Y, 100);
			// The stick cross here uses X 179 for UP and DOWN and Y 287 for LEFT and RIGHT.
			position.put(KEY.STICK_UP_X, 179);
			position.put(KEY.STICK_UP_Y, 191);
			position.put(KEY.STICK_DOWN_X, 179);
			position.put(KEY.STICK_DOWN_Y, 374);
			position.put(KEY.STICK_LEFT_X, 32);
			position.put(KEY.STICK_LEFT_Y, 287);
			position.put(KEY.STICK_RIGHT_X, 325);
			position.put(KEY.STICK_RIGHT_Y, 287);
			position.put(KEY.STICK_HOME_X, 280);
			position.put(KEY.STICK_HOME_Y, 515);
			position.put(KEY.STICK_PLUS_X, 320);
			position.put(KEY.STICK_PLUS_Y, 515);
			position.put(KEY.STICK_MINUS_X, 0);
			position.put(KEY.STICK_MINUS_Y, 515);
			position.put(KEY.STICK_LLIGHT_X, 22);
			position.put(KEY.STICK_LLIGHT_Y, 575);
			position.put(KEY.STICK_RLIGHT_X, 86);
			position.put(KEY.STICK_RLIGHT_Y, 575);
			// STICK_RETURN_HOME_Y is 582, while HOME_EXIT_Y and the other return-home Y values in
			// this table are 576.
			position.put(KEY.STICK_RETURN_HOME_X, 280);
			position.put(KEY.STICK_RETURN_HOME_Y, 582);
			return position;
		}
	}
	
	/**
	 * Fills the 240x320 table into the shared map. Its numbers are not halved from the 480x640
	 * table. The warning page, the MOUKEY layout groups and the racing page apart from its two
	 * light entries repeat the 480x640 values exactly.
	 */
	private Map<KEY,Integer> getP240x320(){
		if(position.size() > 0){
			return position;
		}else{
			Log.i("Position", "240*320");
			// 起始页（首页）
			position.put(KEY.HOME_ICON_X, 395);
			position.put(KEY.HOME_ICON_Y, 0);
			// HOME_MOUKEY at 333, 264 and HOME_Language at 333, 182 share a column. HOME_STICK and
			// HOME_TELE share 29, 182, and HOME_RACING, HOME_Pay and HOME_SETTING share 182, 182.
			position.put(KEY.HOME_MOUKEY_X, 333);
			position.put(KEY.HOME_MOUKEY_Y, 264);
			position.put(KEY.HOME_STICK_X, 29);
			position.put(KEY.HOME_STICK_Y, 182);
position.put(KEY.HOME_Language_X, 333);
position.put(KEY.HOME_Language_Y, 182);
			position.put(KEY.HOME_RACING_X, 182);
			position.put(KEY.HOME_RACING_Y, 182);
position.put(KEY.HOME_Pay_X, 182);
			position.put(KEY.HOME_Pay_Y, 182);
			position.put(KEY.HOME_TAPE_X, 29);
			position.put(KEY.HOME_TAPE_Y, 345);
position.put(KEY.HOME_SETTING_X, 182);
position.put(KEY.HOME_Quit_X, 182);
position.put(KEY.HOME_Quit_Y, 345);
			position.put(KEY.HOME_SETTING_Y, 182);
			position.put(KEY.HOME_HELP_X, 29);
			position.put(KEY.HOME_HELP_Y, 345);
			position.put(KEY.HOME_TELE_X, 29);
			position.put(KEY.HOME_TELE_Y, 182);
			position.put(KEY.HOME_LLIGHT_X, 22);
			position.put(KEY.HOME_LLIGHT_Y, 575);
			position.put(KEY.HOME_RLIGHT_X, 86);
			position.put(KEY.HOME_RLIGHT_Y, 575);
			position.put(KEY.MICR_HORIZ_X, 146);
			position.put(KEY.MICR_HORIZ_Y, 575);
			// MICR_VERT is 0 by 105 here, against 2 by 146 in the two larger tables.
			position.put(KEY.MICR_VERT_X, 0);
			position.put(KEY.MICR_VERT_Y, 105);
			position.put(KEY.HOME_IP_Y, 530);
			position.put(KEY.HOME_EXIT_X, 280);
			position.put(KEY.HOME_EXIT_Y, 576);
			// 帮助提示页（必读事项）
			position.put(KEY.HELP_ICON_X, 395);
			position.put(KEY.HELP_ICON_Y, 0);
			position.put(KEY.HELP_LLIGHT_X, 22);
			position.put(KEY.HELP_LLIGHT_Y, 575);
			position.put(KEY.HELP_RLIGHT_X, 86);
			position.put(KEY.HELP_RLIGHT_Y, 575);
			position.put(KEY.HELP_RETURN_HOME_X, 280);
			position.put(KEY.HELP_RETURN_HOME_Y, 576);
			// 必读事页（必读事项）
			position.put(KEY.MICR_ICON_X, 395);
			position.put(KEY.MICR_ICON_Y, 0);
			position.put(KEY.MICR_LLIGHT_X, 22);
			position.put(KEY.MICR_LLIGHT_Y, 575);
			position.put(KEY.MICR_RLIGHT_X, 86);
			position.put(KEY.MICR_RLIGHT_Y, 575);
			position.put(KEY.MICR_RETURN_HOME_X, 280);
			position.put(KEY.MICR_RETURN_HOME_Y, 576);
			position.put(KEY.MICR_COLSE_OPEN_X, 130);
			position.put(KEY.MICR_COLSE_OPEN_Y, 500);
			position.put(KEY.MICR_COLSE_OPEN_NOTI_X, 130);
			position.put(KEY.MICR_COLSE_OPEN_NOTI_Y, 460);
			position.put(KEY.HELP_PROMPT_Y, 543);
			position.put(KEY.HOME_PROMPT_Y, 510);
			// 鼠键模式页（鼠键模式）
			position.put(KEY.MOUKEY_LEFT_X, 388);
			position.put(KEY.MOUKEY_LEFT_Y, 1);
			position.put(KEY.MOUKEY_RIGHT_X, 390);
			position.put(KEY.MOUKEY_RIGHT_Y, 530);
			position.put(KEY.MOUKEY_BACK_X, 418);
			position.put(KEY.MOUKEY_BACK_Y, 210);
			position.put(KEY.MOUKEY_SLIDE_X, 100);
			position.put(KEY.MOUKEY_SLIDE_Y, 1);
			position.put(KEY.MOUKEY_KEYBOARD_X, 16);
			position.put(KEY.MOUKEY_KEYBOARD_Y, 190);
			position.put(KEY.MOUKEY_FUNCKEY_X, 16);
			position.put(KEY.MOUKEY_FUNCKEY_Y, 329);
			position.put(KEY.MOUKEY_MODEL_CUTOVER_X, 425);
			position.put(KEY.MOUKEY_MODEL_CUTOVER_Y, 385);
			position.put(KEY.MOUKEY_LVLIGHT_X, 16);
			// MOUKEY_LVLIGHT_Y is -4. The map stores it unchanged and getPosition returns -4, so
			// code using these values must accept negatives. The RVLIGHT Y of 50 leaves a 54-unit
			// gap, not 64.
			position.put(KEY.MOUKEY_LVLIGHT_Y, -4);
			position.put(KEY.MOUKEY_RVLIGHT_X, 16);
			position.put(KEY.MOUKEY_RVLIGHT_Y, 50);
			position.put(KEY.MOUKEY_RETURN_HOME_X, 12);
			position.put(KEY.MOUKEY_RETURN_HOME_Y, 466);
			position.put(KEY.MOUKEY_LAYOUT_PPT_L, 210);
			position.put(KEY.MOUKEY_LAYOUT_PPT_T, 37);
			position.put(KEY.MOUKEY_LAYOUT_PPT_R, 365);
			position.put(KEY.MOUKEY_LAYOUT_PPT_B, 633);
			position.put(KEY.MOUKEY_LAYOUT_NOVEL_L, 133);
			position.put(KEY.MOUKEY_LAYOUT_NOVEL_T, 37);
			position.put(KEY.MOUKEY_LAYOUT_NOVEL_R, 357);
			position.put(KEY.MOUKEY_LAYOUT_NOVEL_B, 633);
			position.put(KEY.MOUKEY_LAYOUT_VIDEO_L, 174);
			position.put(KEY.MOUKEY_LAYOUT_VIDEO_T, 37);
			position.put(KEY.MOUKEY_LAYOUT_VIDEO_R, 325);
			position.put(KEY.MOUKEY_LAYOUT_VIDEO_B, 633);
			position.put(KEY.MOUKEY_LAYOUT_GAME_L, 174);
			position.put(KEY.MOUKEY_LAYOUT_GAME_T, 87);
			position.put(KEY.MOUKEY_LAYOUT_GAME_R, 325);
			position.put(KEY.MOUKEY_LAYOUT_GAME_B, 633);
			// 警告提示页（警告提示）
			position.put(KEY.WARNING_ICON_X, 395);
			position.put(KEY.WARNING_ICON_Y, 0);
			position.put(KEY.WARNING_NO_TIP_X, 61);
			position.put(KEY.WARNING_NO_TIP_Y, 486);
			position.put(KEY.WARNING_CONFIRM_X, 259);
			position.put(KEY.WARNING_CONFIRM_Y, 486);
			position.put(KEY.WARNING_LLIGHT_X, 22);
			position.put(KEY.WARNING_LLIGHT_Y, 575);
			position.put(KEY.WARNING_RLIGHT_X, 86);
			position.put(KEY.WARNING_RLIGHT_Y, 575);
			// 赛车模式页（赛车模式）
			position.put(KEY.RACING_MODEL_ICON_X, 419);
			position.put(KEY.RACING_MODEL_ICON_Y, 16);
			position.put(KEY.RACING_GOTO_MOUKEY_X, 419);
			position.put(KEY.RACING_GOTO_MOUKEY_Y, 233);
			position.put(KEY.RACING_TOGGLE_SENSOR_X, 419);
			position.put(KEY.RACING_TOGGLE_SENSOR_Y, 460);
			position.put(KEY.RACING_MODEL_CUTOVER_X, 16);
			position.put(KEY.RACING_MODEL_CUTOVER_Y, 233);
			position.put(KEY.RACING_LVLIGHT_X, 16);
			// The racing lights repeat the MOUKEY values -4 and 50, whereas the 480x640 table uses
			// 22 and 86 on both pages.
			position.put(KEY.RACING_LVLIGHT_Y, -4);
			position.put(KEY.RACING_RVLIGHT_X, 16);
			position.put(KEY.RACING_RVLIGHT_Y, 50);
			position.put(KEY.RACING_RETURN_HOME_X, 13);
			position.put(KEY.RACING_RETURN_HOME_Y, 460);
			position.put(KEY.RACING_TRAINING_PLUS_SPEED_X, 183);
			position.put(KEY.RACING_TRAINING_PLUS_SPEED_Y, 499);
			position.put(KEY.RACING_TRAINING_MINUS_SPEED_X, 183);
			position.put(KEY.RACING_TRAINING_MINUS_SPEED_Y, 8);
			position.put(KEY.RACING_POPKART_R_X, 109);
			position.put(KEY.RACING_POPKART_R_Y, 334);
			position.put(KEY.RACING_POPKART_F5_X, 109);
			position.put(KEY.RACING_POPKART_F5_Y, 182);
			position.put(KEY.RACING_POPKART_ALT_X, 173);
			position.put(KEY.RACING_POPKART_ALT_Y, 257);
			position.put(KEY.RACING_POPKART_CTRL_X, 110);
			position.put(KEY.RACING_POPKART_CTRL_Y, 8);
			position.put(KEY.RACING_POPKART_SHIFT_X, 261);
			position.put(KEY.RACING_POPKART_SHIFT_Y, 8);
			position.put(KEY.RACING_POPKART_PLUS_SPEED_X, 261);
			position.put(KEY.RACING_POPKART_PLUS_SPEED_Y, 499);
			position.put(KEY.RACING_POPKART_MINUS_SPEED_X, 110);
			position.put(KEY.RACING_POPKART_MINUS_SPEED_Y, 499);
			position.put(KEY.RACING_NEED_FOR_SPEED_NUM6_X, 167);
			position.put(KEY.RACING_NEED_FOR_SPEED_NUM6_Y, 182);
			position.put(KEY.RACING_NEED_FOR_SPEED_NUM8_X, 167);
			position.put(KEY.RACING_NEED_FOR_SPEED_NUM8_Y, 334);
			position.put(KEY.RACING_NEED_FOR_SPEED_NUM2_X, 225);
			position.put(KEY.RACING_NEED_FOR_SPEED_NUM2_Y, 182);
			position.put(KEY.RACING_NEED_FOR_SPEED_NUM4_X, 225);
			position.put(KEY.RACING_NEED_FOR_SPEED_NUM4_Y, 334);
			position.put(KEY.RACING_NEED_FOR_SPEED_C_X, 110);
			position.put(KEY.RACING_NEED_FOR_SPEED_C_Y, 334);
			position.put(KEY.RACING_NEED_FOR_SPEED_R_X, 110);
			position.put(KEY.RACING_NEED_FOR_SPEED_R_Y, 182);
			position.put(KEY.RACING_NEED_FOR_SPEED_COMPRESSION_X, 130);
			position.put(KEY.RACING_NEED_FOR_SPEED_COMPRESSION_Y, 375);
			position.put(KEY.RACING_NEED_FOR_SPEED_DRIFTING_X, 130);
			position.put(KEY.RACING_NEED_FOR_SPEED_DRIFTING_Y, 6);
			position.put(KEY.RACING_NEED_FOR_SPEED_BRAKE_X, 110);
			position.put(KEY.RACING_NEED_FOR_SPEED_BRAKE_Y, 471);
			position.put(KEY.RACING_NEED_FOR_SPEED_THROTTLE_X, 234);
			position.put(KEY.RACING_NEED_FOR_SPEED_THROTTLE_Y, 471);
			// 遥控模式页（遥控模式）
			position.put(KEY.STICK_ICON_X, 395);
			position.put(KEY.STICK_ICON_Y, 0);
			position.put(KEY.STICK_GOTO_MOUKEY_X, 158);
			position.put(KEY.STICK_GOTO_MOUKEY_Y, 41);
			position.put(KEY.STICK_AB_CUTOVER_X, 30);
			position.put(KEY.STICK_AB_CUTOVER_Y, 515);
			position.put(KEY.STICK_A_X, 267);
			// STICK_A_Y and STICK_B_Y drop from 100 to 45. UP, DOWN, LEFT and RIGHT each sit 40
			// units higher than in the 480x640 table: 151, 334, 247 and 247 against 191, 374, 287
			// and 287.
			position.put(KEY.STICK_A_Y, 45);
			position.put(KEY.STICK_B_X, 38);
			position.put(KEY.STICK_B_Y, 45);
			position.put(KEY.STICK_UP_X, 179);
			position.put(KEY.STICK_UP_Y, 151);
			position.put(KEY.STICK_DOWN_X, 179);
			position.put(KEY.STICK_DOWN_Y, 334);
			position.put(KEY.STICK_LEFT_X, 32);
			position.put(KEY.STICK_LEFT_Y, 247);
			position.put(KEY.STICK_RIGHT_X, 325);
			position.put(KEY.STICK_RIGHT_Y, 247);
			position.put(KEY.STICK_HOME_X, 280);
			position.put(KEY.STICK_HOME_Y, 515);
			position.put(KEY.STICK_PLUS_X, 320);
			position.put(KEY.STICK_PLUS_Y, 515);
			position.put(KEY.STICK_MINUS_X, 0);
			position.put(KEY.STICK_MINUS_Y, 515);
			position.put(KEY.STICK_LLIGHT_X, 22);
			position.put(KEY.STICK_LLIGHT_Y, 575);
			position.put(KEY.STICK_RLIGHT_X, 86);
			position.put(KEY.STICK_RLIGHT_Y, 575);
			position.put(KEY.STICK_RETURN_HOME_X, 280);
			position.put(KEY.STICK_RETURN_HOME_Y, 582);
			// As in the other tables, the returned map is the position field itself, now filled.
			return position;
		}
	}
}
