package com.obvira.tool.utils;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class FileUtilsTest {

    /** A command that writes more than a pipe holds still ends: its error output, a line, then its output. */
    @Test(timeout = 30000)
    public void execGivesTheWholeOutputOfACommandThatWritesMuch() {
        char[] output = new char[200000];
        Arrays.fill(output, 'a');
        String result = FileUtils.exec(new String[]{"sh", "-c", "echo oops >&2; head -c 200000 /dev/zero | tr '\\0' a"});
        assertEquals("oops\n\n" + new String(output), result);
    }
}
