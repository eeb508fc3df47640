package com.obvira.model.music;

/**
 * 相关视频: a video related to the one shown; the same fields as a Music.
 */
public class MusicRelevantData extends Music {
}
