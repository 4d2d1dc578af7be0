/*
 * Decodes the game's images from resources, scales them to the current display and publishes them
 * through public static fields, together with the system vibrator and a sound pool with seven
 * clips loaded. The constructor first calls setDimension, which writes the display size in
 * landscape order into HomePageActivity's static SCREEN_WIDTH and SCREEN_HEIGHT. Every later
 * bitmap size is a fraction of those two values, so that call must come before any scaling. The
 * fields are shared by the whole process: each new instance replaces them, and any field read
 * before the first instance is built is still null.
 */
package com.dalvedor.mahjongking;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import java.util.HashMap;

/**
 * The class has only a Context constructor, which lint flags for a View subclass, and it keys a
 * HashMap by Integer, which lint would suggest replacing with a SparseArray; both warnings are
 * silenced here.
 */
@SuppressLint({"ViewConstructor", "UseSparseArrays"})
public class Multimedia extends View {
    // Kept so setDimension can reach the window service after the constructor has stored it.
    private Context context;

    public static Bitmap planet = null, backGame = null, play = null, restart, backText = null;
    public static Bitmap star1 = null, star2 = null, star3 = null, star4 = null;
    // This constructor does not assign any of the piece bitmaps, so they keep their null initial
    // value here.
    public static Bitmap piece1 = null, piece2 = null, piece3 = null, piece4 = null, piece5 = null, piece6 = null, piece7 = null, piece8 = null, piece9 = null, piece10 = null,
    piece11 = null, piece12 = null, piece13 = null, piece14 = null, piece15 = null, piece16 = null, piece17 = null, piece18 = null, piece19 = null, piece20 = null,
    piece21 = null, piece22 = null, piece23 = null, piece24 = null, piece25 = null, piece26 = null, piece27 = null, piece28 = null, piece29 = null, piece30 = null,
    piece31 = null, piece32 = null, piece33 = null, piece34 = null, piece35 = null, piece36 = null, piece37 = null, piece38 = null, piece39 = null, piece40 = null,
    piece41 = null, piece42 = null, piece43 = null, piece44 = null, piece45 = null, piece46 = null, piece47 = null, piece48 = null, piece49 = null, piece50 = null,
    piece51 = null, piece52 = null, piece53 = null, piece54 = null, piece55 = null, piece56 = null, piece57 = null, piece58 = null, piece59 = null, piece60 = null,
    piece61 = null, piece62 = null, piece63 = null, piece64 = null, piece65 = null, piece66 = null, piece67 = null, piece68 = null, piece69 = null, piece70 = null,
    piece71 = null, piece72 = null, piece73 = null, piece74 = null, piece75 = null, piece76 = null, piece77 = null, piece78 = null, piece79 = null, piece80 = null,
    piece81 = null, piece82 = null, piece83 = null, piece84 = null, piece85 = null, piece86 = null, piece87 = null, piece88 = null, piece89 = null, piece90 = null,
    piece91 = null, piece92 = null, piece93 = null, piece94 = null, piece95 = null, piece96 = null, piece97 = null, piece98 = null, piece99 = null;

    public static Bitmap bullet1 = null, bullet2 = null, bullet3 = null;

    // Digit images, each scaled to 6% of the screen height in width and 7% in height.
    public static Bitmap n0 = null, n1 = null, n2 = null, n3 = null, n4 = null, n5 = null, n6 = null, n7 = null, n8 = null, n9 = null;

    // Top and bottom strips, each the full screen width and one nineteenth of the screen height
    // tall.
    public static Bitmap top = null, bottom = null;

    public static Bitmap frontpiece11 = null, frontpiece12 = null, frontpiece21 = null, frontpiece22 = null, frontpiece31 = null,
    frontpiece32 = null, frontpiece41 = null, frontpiece42 = null;

    public static Bitmap firefly1 = null, firefly2 = null, firefly3 = null, firefly4 = null;

    public static Bitmap back = null, start = null, pause = null, moregames = null, rate = null, info = null, musicon = null, musicoff = null,
    soundon = null, soundoff = null, vibeon = null, vibeoff = null, backStar = null, nextLevel = null;

    // Taken from the system service in the constructor; null until then.
    public static Vibrator vibe = null;

    // Created in the constructor with room for 13 sounds playing at once.
    public static SoundPool soundPool = null;

    @SuppressLint("UseSparseArrays")
    public Multimedia(Context context) {
        super(context);
        this.context = context;

        // Must run first: every size computed below reads SCREEN_WIDTH or SCREEN_HEIGHT. For a
        // 1920x1080 display this sets width 1920 and height 1080.
        setDimension();

        // Width under 700 pixels selects the top and bottom images; anything wider selects top1
        // and bottom1. The size is the same either way: at 1920x1080 the height is 1080/19, which
        // integer division takes down to 56.
        if(HomePageActivity.SCREEN_WIDTH < 700){
            top = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.top), HomePageActivity.SCREEN_WIDTH,
                    (HomePageActivity.SCREEN_HEIGHT / 19), true);
            bottom = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.bottom), HomePageActivity.SCREEN_WIDTH,
                    (HomePageActivity.SCREEN_HEIGHT/19), true);
        }
        else {
            top = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.top1), HomePageActivity.SCREEN_WIDTH,
                    (HomePageActivity.SCREEN_HEIGHT / 19), true);
            bottom = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.bottom1), HomePageActivity.SCREEN_WIDTH,
                    (HomePageActivity.SCREEN_HEIGHT/19), true);
        }

        // Shared by the four firefly decodes only; every other decode below uses default options.
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // Each firefly image is decoded at one eighth of its width and height, which cuts memory
        // before the scale call, since the result only needs to be a few pixels wide.
        bmOptions.inSampleSize = 8;

        // Each firefly is a square one eightieth of the screen width on a side, e.g. 1920/80 = 24
        // pixels.
        firefly1 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.firefly1, bmOptions)
                , HomePageActivity.SCREEN_WIDTH / 80, HomePageActivity.SCREEN_WIDTH / 80, true);
        firefly2 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.firefly2, bmOptions)
                , HomePageActivity.SCREEN_WIDTH / 80, HomePageActivity.SCREEN_WIDTH / 80, true);
        firefly3 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.firefly3, bmOptions)
                , HomePageActivity.SCREEN_WIDTH / 80, HomePageActivity.SCREEN_WIDTH / 80, true);
        firefly4 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.firefly4, bmOptions)
                , HomePageActivity.SCREEN_WIDTH / 80, HomePageActivity.SCREEN_WIDTH / 80, true);

        // Square icons here are sized from the screen height so they keep their size across aspect
        // ratios; at height 1080, 0.45 gives 486 pixels, 0.33 gives 356.4 cast down to 356, and
        // 0.26 gives 280.
        backStar = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.backstar),
                (int)(HomePageActivity.SCREEN_HEIGHT*0.45f), (int)(HomePageActivity.SCREEN_HEIGHT*0.45f), true);
        start = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.start),
                (int)(HomePageActivity.SCREEN_HEIGHT*0.33f), (int)(HomePageActivity.SCREEN_HEIGHT*0.33f), true);
        play = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.play),
                (int)(HomePageActivity.SCREEN_HEIGHT*0.35f), (int)(HomePageActivity.SCREEN_HEIGHT*0.35f), true);
        restart = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.restart),
                (int)(HomePageActivity.SCREEN_HEIGHT*0.26f), (int)(HomePageActivity.SCREEN_HEIGHT*0.26f), true);
        // These three are rectangles: 20% of the width by 10% of the height, e.g. 384x108 on a
        // 1920x1080 display.
        moregames = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.moregames),
                (int)(HomePageActivity.SCREEN_WIDTH*0.2f), (int)(HomePageActivity.SCREEN_HEIGHT*0.1f), true);
        rate = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.rate),
                (int)(HomePageActivity.SCREEN_WIDTH*0.2f), (int)(HomePageActivity.SCREEN_HEIGHT*0.1f), true);
        info = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.info),
                (int)(HomePageActivity.SCREEN_WIDTH*0.2f), (int)(HomePageActivity.SCREEN_HEIGHT*0.1f), true);

        // Toggle icons are squares of 10% of the height, e.g. 108 pixels at height 1080.
        musicon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.musicon),
                (int)(HomePageActivity.SCREEN_HEIGHT*0.1f), (int)(HomePageActivity.SCREEN_HEIGHT*0.1f), true);
        musicoff = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.musicoff),
                (int)(HomePageActivity.SCREEN_HEIGHT*0.1f), (int)(HomePageActivity.SCREEN_HEIGHT*0.1f), true);
        soundon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.soundon),
                (int)(HomePageActivity.SCREEN_HEIGHT*0.1f), (int)(HomePageActivity.SCREEN_HEIGHT*0.1f), true);
        soundoff = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.soundoff),
                (int)(HomePageActivity.SCREEN_HEIGHT*0.1f), (int)(HomePageActivity.SCREEN_HEIGHT*0.1f), true);
        vibeon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.vibeon),
                (int)(HomePageActivity.SCREEN_HEIGHT*0.1f), (int)(HomePageActivity.SCREEN_HEIGHT*0.1f), true);
        vibeoff = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.vibeoff),
                (int)(HomePageActivity.SCREEN_HEIGHT*0.1f), (int)(HomePageActivity.SCREEN_HEIGHT*0.1f), true);

        // At height 1080 each digit is 64 pixels wide (64.8 cast down) and 75 tall (75.6 cast
        // down).
        n0 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.n0),
                (int)(HomePageActivity.SCREEN_HEIGHT*0.06f), (int)(HomePageActivity.SCREEN_HEIGHT*0.07f), true);
        n1 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.n1),
                (int)(HomePageActivity.SCREEN_HEIGHT*0.06f), (int)(HomePageActivity.SCREEN_HEIGHT*0.07f), true);
        n2 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.n2),
                (int)(HomePageActivity.SCREEN_HEIGHT*0.06f), (int)(HomePageActivity.SCREEN_HEIGHT*0.07f), true);
        n3 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.n3),
                (int)(HomePageActivity.SCREEN_HEIGHT*0.06f), (int)(HomePageActivity.SCREEN_HEIGHT*0.07f), true);
        n4 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.n4),
                (int)(HomePageActivity.SCREEN_HEIGHT*0.06f), (int)(HomePageActivity.SCREEN_HEIGHT*0.07f), true);
        n5 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.n5),
                (int)(HomePageActivity.SCREEN_HEIGHT*0.06f), (int)(HomePageActivity.SCREEN_HEIGHT*0.07f), true);
        n6 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.n6),
                (int)(HomePageActivity.SCREEN_HEIGHT*0.06f), (int)(HomePageActivity.SCREEN_HEIGHT*0.07f), true);
        n7 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.n7),
                (int)(HomePageActivity.SCREEN_HEIGHT*0.06f), (int)(HomePageActivity.SCREEN_HEIGHT*0.07f), true);
        n8 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.n8),
                (int)(HomePageActivity.SCREEN_HEIGHT*0.06f), (int)(HomePageActivity.SCREEN_HEIGHT*0.07f), true);
        n9 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.n9),
                (int)(HomePageActivity.SCREEN_HEIGHT*0.06f), (int)(HomePageActivity.SCREEN_HEIGHT*0.07f), true);

        // Sized from both axes: 60% of the width by 40% of the height, e.g. 1152x432.
        backText = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.backtext),
                (int)(HomePageActivity.SCREEN_WIDTH * 0.6f), (int)(HomePageActivity.SCREEN_HEIGHT * 0.4f), true);

        // Needs the Context passed to the constructor, not a resource lookup.
        vibe = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);

        // Assigns play a second time, now at one third of the screen height, e.g. 1080/3 = 360
        // pixels; this value replaces the 0.35 scaling above.
        play = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.play), HomePageActivity.SCREEN_HEIGHT/3,
                (HomePageActivity.SCREEN_HEIGHT/3), true);
        // Width is the screen width divided by 2.2, cast down (1920/2.2 = 872.7 gives 872); height
        // is a quarter of the screen height (270).
        nextLevel = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.nextlevel),
                (int)((HomePageActivity.SCREEN_WIDTH / 2.2f)), (HomePageActivity.SCREEN_HEIGHT/4), true);

        // The four stars are squares of one twenty-eighth of the screen width, e.g. 1920/28 = 68
        // pixels after integer division.
        star1 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.star1), HomePageActivity.SCREEN_WIDTH/28,
                HomePageActivity.SCREEN_WIDTH/28, true);
        star2 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.star2), HomePageActivity.SCREEN_WIDTH/28,
                HomePageActivity.SCREEN_WIDTH/28, true);
        star3 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.star3), HomePageActivity.SCREEN_WIDTH/28,
                HomePageActivity.SCREEN_WIDTH/28, true);
        star4 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.star4), HomePageActivity.SCREEN_WIDTH/28,
                HomePageActivity.SCREEN_WIDTH/28, true);

        // Thirteen streams at most, played on the music stream; the third argument is the
        // sample-rate-converter quality, passed as 0.
        soundPool = new SoundPool(13, AudioManager.STREAM_MUSIC, 0);

        // Keys 1 to 7 map to the sound IDs returned by SoundPool.load, each loaded with priority
        // 1; load returns at once and the clip finishes decoding later.
        HashMap<Integer, Integer> soundMap = new  HashMap<>(7);
        soundMap.put(1, soundPool.load(context, R.raw.start,1));
        soundMap.put(2, soundPool.load(context, R.raw.completed,1));
        soundMap.put(3, soundPool.load(context, R.raw.jollytime,1));
        soundMap.put(4, soundPool.load(context, R.raw.malus,1));
        soundMap.put(5, soundPool.load(context, R.raw.gameover,1));
        soundMap.put(6, soundPool.load(context, R.raw.step,1));
        soundMap.put(7, soundPool.load(context, R.raw.clak,1));
    }

    // Reads the default display's pixel size and stores it in HomePageActivity's static fields.
    private void setDimension() {
        // getMetrics fills this object in place rather than returning a new one.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager winman = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        winman.getDefaultDisplay().getMetrics(metrics);

        // The larger side is always stored as the width, so the values describe landscape whatever
        // the device's current orientation. A portrait 1080x1920 report still yields width 1920
        // and height 1080; a square display takes the else branch and stores equal values.
        if(metrics.widthPixels > metrics.heightPixels){
            HomePageActivity.SCREEN_WIDTH = metrics.widthPixels;
            HomePageActivity.SCREEN_HEIGHT = metrics.heightPixels;
        } else {
            HomePageActivity.SCREEN_WIDTH = metrics.heightPixels;
            HomePageActivity.SCREEN_HEIGHT = metrics.widthPixels;
        }
    }
}
