/*
 * Serves as one object behind several interfaces: it builds ViewModels by reflection, hands
 * Firebase component requests to the analytics connector registrar, maps ids to themselves and
 * supplies a fresh SuppliedValue on each request. Its encode method turns text into a stream of
 * codewords one step at a time. Each step reads and updates the position, output and encoding mode
 * held in the EncodingState it is given. The static block builds two shared instances, several
 * arrays of attribute ids and a byte table when the class loads.
 */
package app.logging;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.applovin.sdk.R;
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;

import contracts.SharedContract;

import internal.IdMapper;
import internal.SuppliedValue;

import shared.SharedHelper;

import suppliers.InstanceSupplier;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public class AttrRegistry implements Logger, ComponentFactory, ViewModelProvider.Factory, SharedContract, InstanceSupplier,
        IdMapper, encoding.SymbolEncoder {
    /**
     * Not assigned in this class, so it stays null until other code sets it.
     */
    public static AttrRegistry instance;
    public static final int UNSET;
    /**
     * primary and secondary are two separate instances built at class load; the class has no
     * instance fields, so both behave the same.
     */
    public static final AttrRegistry primary;
    /**
     * Each attribute array keeps its ids in a fixed order; a styled-attribute lookup with one of
     * them returns values at the same indexes, so reordering entries shifts every index a reader
     * uses.
     */
    public static final int[] coordinatorLayoutAttrs;
    public static final int[] coordinatorLayoutParamsAttrs;
    public static final int[] colorStateListItemAttrs;
    public static final int[] fontFamilyAttrs;
    public static final int[] fontFamilyFontAttrs;
    public static final int[] gradientColorAttrs;
    public static final int[] gradientColorItemAttrs;
    public static final AttrRegistry secondary;
    public static final SharedHelper helper;
    public static final int[] progressAttrs;
    public static final int[] lottieAnimationViewAttrs;
    public static final byte[] base64Alphabet;

    static {
        UNSET = 0;
        primary = new AttrRegistry();
        coordinatorLayoutAttrs = new int[]{R.attr.keylines, R.attr.statusBarBackground};
        coordinatorLayoutParamsAttrs = new int[]{android.R.attr.layout_gravity, R.attr.layout_anchor,
                R.attr.layout_anchorGravity, R.attr.layout_behavior, R.attr.layout_dodgeInsetEdges,
                R.attr.layout_insetEdge, R.attr.layout_keyline};
        colorStateListItemAttrs = new int[]{android.R.attr.color, android.R.attr.alpha, android.R.attr.lStar,
                R.attr.alpha, destiny.video.music.mediaplayer.videoapp.videoplayer.R.attr.lStar};
        fontFamilyAttrs = new int[]{R.attr.fontProviderAuthority, R.attr.fontProviderCerts,
                R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage,
                R.attr.fontProviderQuery, com.applovin.mediation.R.attr.fontProviderSystemFontFamily};
        fontFamilyFontAttrs = new int[]{android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle,
                android.R.attr.ttcIndex, android.R.attr.fontVariationSettings, R.attr.font, R.attr.fontStyle,
                R.attr.fontVariationSettings, R.attr.fontWeight, R.attr.ttcIndex};
        gradientColorAttrs = new int[]{android.R.attr.startColor, android.R.attr.endColor, android.R.attr.type,
                android.R.attr.centerX, android.R.attr.centerY, android.R.attr.gradientRadius,
                android.R.attr.tileMode, android.R.attr.centerColor, android.R.attr.startX, android.R.attr.startY,
                android.R.attr.endX, android.R.attr.endY};
        gradientColorItemAttrs = new int[]{android.R.attr.color, android.R.attr.offset};
        secondary = new AttrRegistry();
        helper = new SharedHelper();
        progressAttrs = new int[]{destiny.video.music.mediaplayer.videoapp.videoplayer.R.attr.bidirectionalAnimate,
                destiny.video.music.mediaplayer.videoapp.videoplayer.R.attr.progressColor};
        lottieAnimationViewAttrs = new int[]{
                destiny.video.music.mediaplayer.videoapp.videoplayer.R.attr.lottie_autoPlay,
                destiny.video.music.mediaplayer.videoapp.videoplayer.R.attr.lottie_cacheComposition,
                destiny.video.music.mediaplayer.videoapp.videoplayer.R.attr.lottie_colorFilter,
                destiny.video.music.mediaplayer.videoapp.videoplayer.R.attr.lottie_enableMergePathsForKitKatAndAbove,
                destiny.video.music.mediaplayer.videoapp.videoplayer.R.attr.lottie_fallbackRes,
                destiny.video.music.mediaplayer.videoapp.videoplayer.R.attr.lottie_fileName,
                destiny.video.music.mediaplayer.videoapp.videoplayer.R.attr.lottie_ignoreDisabledSystemAnimations,
                destiny.video.music.mediaplayer.videoapp.videoplayer.R.attr.lottie_imageAssetsFolder,
                destiny.video.music.mediaplayer.videoapp.videoplayer.R.attr.lottie_loop,
                destiny.video.music.mediaplayer.videoapp.videoplayer.R.attr.lottie_progress,
                destiny.video.music.mediaplayer.videoapp.videoplayer.R.attr.lottie_rawRes,
                destiny.video.music.mediaplayer.videoapp.videoplayer.R.attr.lottie_renderMode,
                destiny.video.music.mediaplayer.videoapp.videoplayer.R.attr.lottie_repeatCount,
                destiny.video.music.mediaplayer.videoapp.videoplayer.R.attr.lottie_repeatMode,
                destiny.video.music.mediaplayer.videoapp.videoplayer.R.attr.lottie_scale,
                destiny.video.music.mediaplayer.videoapp.videoplayer.R.attr.lottie_speed,
                destiny.video.music.mediaplayer.videoapp.videoplayer.R.attr.lottie_url};
        // Base64 alphabet: A-Z, a-z, 0-9, '+', '/'
        base64Alphabet = new byte[]{65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84,
                85, 86, 87, 88, 89, 90, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112,
                113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 43, 47};
    }


    @Override
    public ViewModel create(Class cls) {
        // Needs a public no-argument constructor. Both reflective failures are wrapped in a
        // RuntimeException naming the class, while a class that is not a ViewModel fails at the
        // cast with an uncaught ClassCastException.
        try {
            return (ViewModel) cls.newInstance();
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Cannot create an instance of " + cls, e);
        } catch (InstantiationException e) {
            throw new RuntimeException("Cannot create an instance of " + cls, e);
        }
    }


    @Override
    public Object create(ComponentContainer source) {
        // Delegates directly to the registrar's factory lambda, passing the container through
        // unchanged.
        return AnalyticsConnectorRegistrar._lambda$getComponents$0(source);
    }


    @Override
    public void encode(encoding.EncodingState context) {
        // Only the local copy pos moves during the digit count, so context.position is unchanged
        // until a codeword is written.
        int pos = context.position;
        String str = context.text;
        int length = str.length();
        String str2 = "not digits: ";
        int i = 0;
        // Counts the digits that follow the current position
        if (pos < length) {
            char ch = str.charAt(pos);
            // Stops at the first non-digit or at the end of the text, and the inner bound check
            // keeps charAt in range; "12a" at position 0 gives i = 2, and "7" gives i = 1.
            while (encodingutil.EncodingHelper.isDigit(ch) && pos < length) {
                i++;
                pos++;
                if (pos < length) {
                    ch = str.charAt(pos);
                }
            }
        }
        // Two digits are packed into a single codeword
        if (i >= 2) {
            char charAt = context.text.charAt(context.position);
            char charAt2 = context.text.charAt(context.position + 1);
            if (!encodingutil.EncodingHelper.isDigit(charAt) || !encodingutil.EncodingHelper.isDigit(charAt2)) {
                throw new IllegalArgumentException(str2 + charAt + charAt2);
            }
            // The codeword is 130 plus the two-digit number: "47" gives 130 + 40 + 7 = 177, so
            // digit pairs map to the range 130 to 229.
            context.output.append((char) (charAt2 - 48 + (charAt - 48) * 10 + 130));
            // Consumes both digits at once, so a run of five digits takes three calls: two pairs,
            // then the last digit goes through the mode lookup below.
            context.position += 2;
            return;
        }
        // b is the code of the character at the current position, and lookAhead decides the mode
        // from that position onward.
        int b = context.getCurrentChar();
        int mode = encodingutil.EncodingHelper.lookAhead(context.text, context.position, 0);
        // Any mode other than 0 writes a latch codeword and switches the encoding mode
        switch (mode) {
            case 0:
                // When isExtendedAscii holds, two codewords are written: 0xEB, then b - 128 + 1; a
                // code of 200 gives 0xEB followed by 73.
                if (encodingutil.EncodingHelper.isExtendedAscii((char) b)) {
                    context.output.append('\u00eb');
                    b -= 128;
                    context.output.append((char) (b + 1));
                    context.position++;
                    return;
                }
                // Other characters are written as their code plus one, so 'A' (65) becomes 66.
                context.output.append((char) (b + 1));
                context.position++;
                return;
            case 1:
                // The position is not advanced in these cases, so the character at position is
                // still unconsumed when the method returns.
                context.output.append('\u00e6');
                context.encodingMode = 1;
                return;
            case 2:
                context.output.append('\u00ef');
                context.encodingMode = 2;
                return;
            case 3:
                context.output.append('\u00ee');
                context.encodingMode = 3;
                return;
            case 4:
                context.output.append('\u00f0');
                context.encodingMode = 4;
                return;
            case 5:
                context.output.append('\u00e7');
                context.encodingMode = 5;
                return;
            default:
                // Any value from lookAhead outside 0 to 5 is rejected, with the mode included in
                // the message.
                throw new IllegalStateException("Illegal mode: ".concat(String.valueOf(mode)));
        }
    }



    @Override
    public int mapId(int i, String str) {
        // Returns the id unchanged and ignores the string.
        return i;
    }

    @Override
    public Object get() {
        // Each call returns a new SuppliedValue, and nothing is cached.
        return new SuppliedValue();
    }
}
