package lorrebex.com.compagnon.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Outils pour les images : rotation selon l'EXIF, découpe en rond et conversion en octets.
 * Les méthodes qui rendent une nouvelle image recyclent celle reçue, comme Picasso le demande à
 * ses Transformation.
 */
public class ImageManager {

    private static final String TAG = " /// MON COMPAGNON /// " + ImageManager.class.getSimpleName();

    /**
     * Tourne l'image selon l'orientation EXIF du fichier désigné par uri. Sans orientation à
     * corriger, l'image reçue est rendue telle quelle.
     */
    public static Bitmap rotateBitmapIfNeeded(Uri uri, Context context, Bitmap bitmap) {
        int orientation = ExifInterface.ORIENTATION_NORMAL;
        InputStream inputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(uri);
            if (inputStream != null) {
                ExifInterface exif = new ExifInterface(inputStream);
                orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            }
        } catch (IOException e) {
            Log.e(TAG, e.toString());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, e.toString());
                }
            }
        }

        int degres;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degres = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degres = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degres = 270;
                break;
            default:
                return bitmap;
        }

        Matrix matrix = new Matrix();
        matrix.postRotate(degres);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * Rend une image ronde dont le diamètre est desiredWidth en dp, remplie par le centre de
     * source (recadrée comme un centerCrop). source est recyclée.
     */
    public static Bitmap createImageCircle(Bitmap source, float desiredWidth, DisplayMetrics displayMetrics) {
        int taille = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, desiredWidth, displayMetrics);

        float echelle = (float) taille / Math.min(source.getWidth(), source.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(echelle, echelle);
        matrix.postTranslate((taille - source.getWidth() * echelle) / 2f, (taille - source.getHeight() * echelle) / 2f);

        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);

        Bitmap result = Bitmap.createBitmap(taille, taille, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        float rayon = taille / 2f;
        canvas.drawCircle(rayon, rayon, rayon, paint);

        source.recycle();
        return result;
    }

    /**
     * Compresse l'image en JPEG (qualité 100), comme les autres envois de photos de l'application.
     */
    public static byte[] bitmapToByteArray(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        return stream.toByteArray();
    }
}
