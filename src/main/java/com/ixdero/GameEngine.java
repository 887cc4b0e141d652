/*
 * Abstract host base that forwards lifecycle, frame and input events to one GameListener and loads
 * files or URLs as bytes or decoded text. The constructor stores itself in the static instance
 * returned by getInstance, so the most recently built engine wins. Each forwarding method holds
 * the listener's lock while calling it and routes any RuntimeException to handleError.
 * setCallbacks must come first, since locking on a null listener throws NullPointerException, and
 * every event except start is dropped until start has set started.
 */
package com.ixdero;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

abstract class GameEngine
{
    protected static GameEngine instance;
    protected GameListener callbacks;
    protected boolean debug;
    protected boolean keyboardEnabled;
    protected int updateRate;
    protected boolean paused;
    protected boolean started;
    protected long startTime;

    public GameEngine()
    {
        instance = this;
        this.debug = false;
        startTime = System.currentTimeMillis();
    }

    // Honours UTF-16 BE/LE and UTF-8 byte order marks; invalid UTF-8 falls back to Latin-1
    private String decodeUtf(byte bytes[])
    {
        // Peeks at up to three leading bytes, using -1 for missing ones so inputs shorter than a
        // mark match no byte order mark.
        int len = bytes.length;
        int b0 = len > 0 ? (bytes[0]) & 0xFF : -1;
        int b1 = len > 1 ? (bytes[1]) & 0xFF : -1;
        int b2 = len > 2 ? (bytes[2]) & 0xFF : -1;
        StringBuilder sb = new StringBuilder();
        int i = 0;
        // UTF-16 big-endian: each pair forms one char, high byte first, so FE FF 00 41 gives "A";
        // a trailing odd byte is dropped by the len - 1 bound.
        if (b0 == 0xFE && b1 == 0xFF) {
            i = 2;
            while (i < len - 1) {
                sb.append((char)(((bytes[i++]& 0xFF) << 8) | (bytes[i++] & 0xFF)));
            }
        } else if (b0 == 0xFF && b1 == 0xFE) {
            i = 2;
            while (i < len - 1) {
                sb.append((char)((bytes[i++] & 0xFF) | ((bytes[i++] & 0xFF) << 8)));
            }
        } else {
            if (b0 == 0xEF && b1 == 0xBB && b2 == 0xBF) {
                i = 3;
            }
            // UTF-8 with or without the skipped EF BB BF mark; only one- to three-byte sequences
            // decode, e.g. C3 A9 becomes (0x03 << 6) | 0x29 = 0xE9.
            while (i < len) {
                byte b = bytes[i++];
                int c = b & 0xFF;
                if ((b & 0x80) == 0) {
                    sb.append((char)c);
                } else if ((b & 0xE0) == 0xC0) {
                    if (i >= len || (bytes[i] & 0xC0) != 0x80) return decodeLatin1(bytes);
                    c = ((b & 0x1F) << 6) | (bytes[i++] & 0x3F);
                    sb.append((char)c);
                } else if ((b & 0xF0) == 0xE0) {
                    if (i + 1 >= len || (bytes[i] & 0xC0) != 0x80 ||
                        (bytes[i+1] & 0xC0) != 0x80) return decodeLatin1(bytes);
                    c = ((b & 0x0F) << 12) | ((bytes[i] & 0x3F) << 6) |
                        (bytes[i+1] & 0x3F);
                    i += 2;
                    sb.append((char)c);
                } else {
                    // A four-byte lead or a stray continuation byte abandons UTF-8 and
                    // reinterprets the whole array, mark bytes included, as Latin-1.
                    return decodeLatin1(bytes);
                }
            }
        }
        return sb.toString();
    }
    /**
     * Maps each byte to the char with the same value 0 to 255, so it never fails and keeps the
     * length.
     */
    private String decodeLatin1(byte bytes[])
    {
        int len = bytes.length;
        char[] chars = new char[len];
        for (int i = 0; i < len; i++)
        {
            chars[i] = (char)(bytes[i] & 0xFF);
        }
        return new String(chars);
    }

    public static GameEngine getInstance()
    {
        return instance;
    }

    /**
     * Does nothing before start or when already paused; while paused, update skips onUpdate, but
     * render and input events still reach the listener.
     */
    void pause()
    {
        if (!started || paused)
        {
            return;
        }
        paused = true;

        try {
            synchronized(callbacks) {
                callbacks.onPause(); 
            }
        } catch(RuntimeException e) {
            handleError(e);
        }
    }

    void touchEvent(int type, int pid, float x, float y)
    {
        if (!started)
        {
            return;
        }
        try {
            synchronized(callbacks) {
                callbacks.onTouchEvent(type, pid, x, y);
            }
        } catch(RuntimeException e) {
            handleError(e);
        }
    }

    void update()
    {
        if (!started || paused)
        {
            return;
        }
        try {
            synchronized(callbacks) {
                callbacks.onUpdate(); 
            }
        } catch(RuntimeException e) {
            handleError(e);
        }
    }

    public GameListener getCallbacks()
    {
        return callbacks;
    }

    /**
     * A RuntimeException with an empty message ends the process through exit; any other, including
     * one with a null message, is printed with a stack trace in debug mode and then rethrown to
     * the caller of the forwarding method.
     */
    public void handleError(RuntimeException e)
    {
        String msg = e.getMessage();
        if (msg != null && msg.equals(""))
        {
            exit();
            return;
        }
        if (debug)
        {
            ArrayUtils.print("Cerberus Runtime Error : " + (msg == null ? e.toString() : msg));
            ArrayUtils.print(ArrayUtils.stackTrace());
        }
        throw e;
    }

    abstract int getScreenWidth();
    abstract int getScreenHeight();
    abstract public String getAppName();
    abstract public boolean pollJoystick(int port, float joyx[], float joyy[], float joyz[], boolean buttons[]);

    void discardGraphics()
    {
        if (!started)
        {
            return;
        }
        try {
            synchronized(callbacks) {
                callbacks.onDiscardGraphics(); 
            }
        } catch(RuntimeException e) {
            handleError(e);
        }
    }

    /**
     * Defaults to no layer; subclasses can override this and getLayers, which returns an empty
     * array.
     */
    Layer getLayer()
    {
        return null;
    }

    int getWidth()
    {
        return getScreenWidth();
    }

    int getHeight()
    {
        return getScreenHeight();
    }

    Layer[] getLayers()
    {
        return new Layer[0];
    }

    void keyEvent(int type, int code)
    {
        if (!started)
        {
            return;
        }
        try {
            synchronized(callbacks) {
                callbacks.onKeyEvent(type, code); 
            }
        } catch(RuntimeException e) {
            handleError(e);
        }
    }

    abstract String resolvePath(String path);

    /**
     * Reads the whole stream into memory in 4096-byte chunks; returns null when the path cannot be
     * opened or a read fails, closing the stream after both success and failure.
     */
    byte[] readFile(String path)
    {
        InputStream is = openStream(path);
        if (is == null)
        {
            return null;
        }
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream(1024);
            byte buf[] = new byte[4096];
            int len;

            while ((len = is.read(buf)) >= 0)
            {
                buffer.write(buf, 0, len);
            }
            is.close();
            return buffer.toByteArray();
        } catch (IOException e) {
            try {
                is.close();
            } catch (IOException closeError) {
            }
            return null;
        }
    }

    /**
     * Returns "" both for an empty file and for one that could not be read, so callers cannot tell
     * the two apart.
     */
    public String loadText(String path)
    {
        byte bytes[] = readFile(path);
        if (bytes != null)
        {
            return decodeUtf(bytes);
        }
        return "";
    }

    /**
     * Milliseconds since this engine was constructed; the cast to int wraps negative after about
     * 24.8 days of uptime.
     */
    public int getElapsedTime()
    {
        return (int)(System.currentTimeMillis() - startTime);
    }

    void motionEvent(int type, int id, float x, float y, float z)
    {
        if (!started)
            return;
        try {
            synchronized(callbacks) {
                callbacks.onMotionEvent(type, id, x, y, z);
            }
        } catch(RuntimeException e) {
            handleError(e);
        }
    }

    /**
     * http: and https: paths open as URL streams without resolvePath; any other path is mapped by
     * the subclass and opened as a file. Any IOException, such as a missing file or malformed URL,
     * yields null.
     */
    public InputStream openStream(String path)
    {
        try {
            if (path.startsWith("http:") || path.startsWith("https:"))
            {
                URL url = new URL(path);
                URLConnection connection = url.openConnection();
                InputStream in = new BufferedInputStream(connection.getInputStream());
                return in;
            }
            path = resolvePath(path);
            return new FileInputStream(path);
        } catch (IOException e) {
            return null;
        }
    }

    public void exit()
    {
        System.exit(0);
    }

    void render()
    {
        if (!started)
            return;
        try {
            synchronized(callbacks) {
                callbacks.onRender();
            }
        } catch(RuntimeException e) {
            handleError(e);
        }
    }

    /**
     * Acts only when started and paused, so repeated resume calls trigger onResume once.
     */
    void resume()
    {
        if (!started || !paused)
            return;
        paused = false;
        try {
            synchronized(callbacks) {
                callbacks.onResume();
            }
        } catch(RuntimeException e) {
            handleError(e);
        }
    }

    public void setCallbacks(GameListener callbacks)
    {
        this.callbacks = callbacks;
    }

    public void setKeyboardEnabled(boolean enabled)
    {
        this.keyboardEnabled = enabled;
    }

    public void setUpdateRate(int updateRate)
    {
        this.updateRate = updateRate;
    }

    void start()
    {
        if (started)
            return;
        started = true;
        try {
            synchronized(callbacks) {
                callbacks.onStart(); }
        } catch(RuntimeException e) {
            handleError(e);
        }
    }
}
