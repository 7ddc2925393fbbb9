/*
 * Drives the app by a script read line by line: each line is split into words and sent to a Host
 * method. After every step, and after every slice of every wait, pushes queued for the signed-in
 * user are delivered. Host does the driving; this class only parses lines and paces time.
 */
package com.fenvenor.batakonline;

import android.content.Intent;
import android.view.ViewConfiguration;

import com.fenvenor.batakonline.application.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * The program's start on this machine (not part of the normal test run): starts the game server's
 * stand-in, the app and its launcher ACHome under Robolectric on a phone-sized screen, then
 * follows the steps in the file named by -Dsteps, one a line:
 * tap ID | type ID TEXT | touch X Y | hold X Y | swipe X1 Y1 X2 Y2 | near TEXT | back |
 * start CLASS [key=value | key:int=N | key:bool=B ...] | push key=value ... | rest PATH JSON |
 * wait MS | shot FILE.png | print
 * While it waits, it hands the app's user the pushes the server sends, as the messaging service does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class StepRunner {
    @Test
    public void run() throws Exception {
        Host host = new Host();
        host.launch();
        waitMs(host, 500);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("steps")))) {
            // The limit of 3 keeps everything after the second word in w[2], so "type ID TEXT" may
            // hold spaces and "start" gets all its extras as one string; steps that need more
            // words split the whole line again.
            String[] w = line.trim().split("\\s+", 3);
            // A blank line splits to a single empty word, so blank lines and "#" comments are
            // skipped without a push delivery.
            if (w[0].isEmpty() || w[0].startsWith("#")) continue;
            System.out.println("> " + line.trim());
            switch (w[0]) {
                case "tap": host.tap(w[1]); break;
                case "type": host.type(w[1], w.length > 2 ? w[2] : ""); break;
                case "touch": host.touch(Integer.parseInt(w[1]), Integer.parseInt(w[2]), 0); break;
                // A hold lasts 100 ms past the long-press timeout, so it registers as a long press
                // rather than a tap.
                case "hold": host.touch(Integer.parseInt(w[1]), Integer.parseInt(w[2]), ViewConfiguration.getLongPressTimeout() + 100); break;
                case "swipe": {
                    String[] n = line.trim().split("\\s+");
                    host.swipe(Integer.parseInt(n[1]), Integer.parseInt(n[2]), Integer.parseInt(n[3]), Integer.parseInt(n[4]), 300);
                    break;
                }
                // substring(5) drops "near " and keeps the rest, spaces included, as the text to
                // look for.
                case "near": host.tapNear(line.trim().substring(5), null); break;
                case "back": host.back(); break;
                case "wait": waitMs(host, Long.parseLong(w[1])); break;
                case "rest": System.out.println(Host.rest(w[1], w[2])); break;
                case "shot": host.screenshot(w[1]); break;
                case "print":
                    System.out.println("[" + host.activityName() + "]");
                    for (String text : host.texts()) System.out.println("  " + text);
                    break;
                case "start": {
                    Intent intent = new Intent().setClassName(Host.app(), w[1]);
                    if (w.length > 2) {
                        for (String extra : w[2].split("\\s+")) {
                            String[] kv = extra.split("=", 2);
                            // Typed keys: "level:int=3" puts int 3 under "level", and
                            // "on:bool=true" puts boolean true under "on"; a key with no suffix
                            // keeps its value as a String.
                            if (kv[0].endsWith(":int")) intent.putExtra(kv[0].replace(":int", ""), Integer.parseInt(kv[1]));
                            else if (kv[0].endsWith(":bool")) intent.putExtra(kv[0].replace(":bool", ""), Boolean.parseBoolean(kv[1]));
                            else intent.putExtra(kv[0], kv[1]);
                        }
                    }
                    host.start(intent);
                    // Gives the new activity 200 ms of looper time, with pushes delivered
                    // meanwhile.
                    waitMs(host, 200);
                    break;
                }
                case "push": {
                    Map<String, String> data = new HashMap<>();
                    // The split breaks only at spaces followed by "word=", so a value may contain
                    // spaces: "push a=1 b=x y" gives a→"1" and b→"x y".
                    for (String pair : line.trim().substring(5).split("\\s+(?=\\w+=)")) {
                        String[] kv = pair.split("=", 2);
                        data.put(kv[0], kv[1]);
                    }
                    host.push(data);
                    break;
                }
                default: throw new IllegalArgumentException("unknown step: " + line);
            }
            deliverPushes(host);
        }
    }

    private static void waitMs(Host host, long ms) throws Exception {
        // Wall-clock time is cut into slices of at most 200 ms and at least 1 ms, with pushes
        // delivered after each slice. For example, 500 ms runs as about 200, 200 and 100.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            host.waitMs(Math.min(200, Math.max(1, end - System.currentTimeMillis())));
            deliverPushes(host);
        }
    }

    private static void deliverPushes(Host host) throws Exception {
        // Pushes are delivered only once the app has a user id; before that this does nothing.
        String userId = App.getInstance().getUserId_2();
        if (userId != null) host.deliverPushes(userId);
    }
}
