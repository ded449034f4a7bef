package com.quavolor.xjubenapp.tools;

import com.quavolor.xjubenapp.model.LevelVo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GameConstants {

    private GameConstants() {
    }

    /** Id of the notification channel for script messages. */
    public static final String sessionFlag = "juben_session";

    /** Description of that channel. */
    public static final String SCRIPT_MESSAGE_TYPE = "剧本消息提醒";

    /**
     * The player levels in order: badge title, level name, and the inclusive range (down..up) of
     * the level value that earns it. The first is the entry level.
     */
    public static final List<LevelVo> LEVELS = Collections.unmodifiableList(Arrays.asList(
            new LevelVo("萌新玩家", "Lv1", 99, 0),
            new LevelVo("入门玩家", "Lv2", 499, 100),
            new LevelVo("进阶玩家", "Lv3", 1999, 500),
            new LevelVo("资深玩家", "Lv4", 4999, 2000),
            new LevelVo("剧本达人", "Lv5", 9999, 5000),
            new LevelVo("剧本大师", "Lv6", 49999, 10000),
            new LevelVo("传奇玩家", "Lv7", Integer.MAX_VALUE, 50000)));

    /** File extensions of the audio files that can be uploaded. */
    public static final String[] AUDIO_EXTENSIONS = {".mp3", ".wav", ".m4a", ".aac", ".amr", ".ogg", ".flac"};
}
