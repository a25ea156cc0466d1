/*
 * Holds shared display-option objects for the image loader, each built once when the class
 * initializes from an e_2 chain that ends in d(). Every chain starts with IN_SAMPLE_INT and
 * Bitmap.Config.RGB_565, which stores 2 bytes per pixel instead of 4. Most chains pass one
 * drawable resource to a(), c() and b() alike. groupOptionsPlain, gameOptionsPlain and
 * messagePhotoPlainOptions each differ from their partner only by leaving out the no-argument b()
 * before c().
 */
package parsec.appexpert.utils;

import android.graphics.Bitmap;

import com.a.a.b.d_2;
import com.a.a.b.e_2;

import parsec.appexpert.R;

public final class ImageOptions
{
	/**
	 * Each call returns a new instance, unlike the shared thumbSize field.
	 */
	public static com.a.a.b.a.g bannerSize()
	{
		return new com.a.a.b.a.g(240, 80);
	}

	public static com.a.a.b.a.g tallSize()
	{
		return new com.a.a.b.a.g(240, 400);
	}

	public static com.a.a.b.a.g smallSize()
	{
		return new com.a.a.b.a.g(50, 50);
	}
	
	/**
	 * This is a single shared, non-final instance, so reassigning it changes what every later
	 * reader gets.
	 */
	public static com.a.a.b.a.g thumbSize = new com.a.a.b.a.g(60,60);
	public static d_2 addOptions = new e_2().a(com.a.a.b.a.f.IN_SAMPLE_INT)
			.a(Bitmap.Config.RGB_565).a().a(R.drawable.butn_add_white_p)
			.c(R.drawable.butn_add_white_p).b(R.drawable.butn_add_white_p)
			.b().c().d();

	public static d_2 groupOptions = new e_2().a(com.a.a.b.a.f.IN_SAMPLE_INT)
			.a(Bitmap.Config.RGB_565).a().a(R.drawable.icon_youxiqun)
			.c(R.drawable.icon_youxiqun).b(R.drawable.icon_youxiqun).b().c()
			.a(new com.a.a.b.c.c()).d();
	
	public static d_2 groupOptionsPlain = new e_2().a(com.a.a.b.a.f.IN_SAMPLE_INT)
			.a(Bitmap.Config.RGB_565).a().a(R.drawable.icon_youxiqun)
			.c(R.drawable.icon_youxiqun).b(R.drawable.icon_youxiqun)
			.c().a(new com.a.a.b.c.c()).d();
	
	/**
	 * CircularBitmapProcessor is passed here where the group and game options pass a com.a.a.b.c.c
	 * instance.
	 */
	public static d_2 pictureOptions = new e_2().a(com.a.a.b.a.f.IN_SAMPLE_INT)
			.a(Bitmap.Config.RGB_565).a().a(R.drawable.icon_picture)
			.c(R.drawable.icon_picture).b(R.drawable.icon_picture).b().c()
			.a(new CircularBitmapProcessor()).d();
	
	/**
	 * Same chain as pictureOptions, but with icon_picture2 and without the no-argument b().
	 */
	public static d_2 pictureOptionsAlt = new e_2().a(com.a.a.b.a.f.IN_SAMPLE_INT)
			.a(Bitmap.Config.RGB_565).a().a(R.drawable.icon_picture2)
			.c(R.drawable.icon_picture2).b(R.drawable.icon_picture2)
			.c().a(new CircularBitmapProcessor()).d();

	/**
	 * Constructing the RoundedBitmapDisplayer here sets its static cornerPadding to 10 when this
	 * class initializes.
	 */
	public static d_2 pictureRoundOptions = new e_2().a(com.a.a.b.a.f.IN_SAMPLE_INT)
			.a(Bitmap.Config.RGB_565).a().a(R.drawable.icon_picture)
			.c(R.drawable.icon_picture).b(R.drawable.icon_picture).b().c()
			.a(new RoundedBitmapDisplayer()).d();
	
	public static d_2 pictureRoundOptionsAlt = new e_2().a(com.a.a.b.a.f.IN_SAMPLE_INT)
			.a(Bitmap.Config.RGB_565).a().a(R.drawable.icon_picture2)
			.c(R.drawable.icon_picture2).b(R.drawable.icon_picture2)
			.c().a(new RoundedBitmapDisplayer()).d();
	
	public static d_2 messagePhotoOptions = new e_2().a(com.a.a.b.a.f.IN_SAMPLE_INT)
			.a(Bitmap.Config.RGB_565).a().a(R.drawable.butn_mes_photo)
			.c(R.drawable.butn_mes_photo).b(R.drawable.butn_mes_photo).b()
			.c().a(new com.a.a.b.c.c()).d();
	
	public static d_2 messagePhotoPlainOptions = new e_2().a(com.a.a.b.a.f.IN_SAMPLE_INT)
			.a(Bitmap.Config.RGB_565).a().a(R.drawable.butn_mes_photo)
			.c(R.drawable.butn_mes_photo).b(R.drawable.butn_mes_photo)
			.c().a(new com.a.a.b.c.c()).d();
	
	public static d_2 messagePhoto2Options = new e_2().a(com.a.a.b.a.f.IN_SAMPLE_INT)
			.a(Bitmap.Config.RGB_565).a().a(R.drawable.butn_mes_photo2)
			.c(R.drawable.butn_mes_photo2).b(R.drawable.butn_mes_photo2).c()
			.a(new com.a.a.b.c.c()).d();

	public static d_2 gameOptions = new e_2().a(com.a.a.b.a.f.IN_SAMPLE_INT)
			.a(Bitmap.Config.RGB_565).a().a(R.drawable.icon_game2)
			.c(R.drawable.icon_game2).b(R.drawable.icon_game2).b().c()
			.a(new com.a.a.b.c.c()).d();
	
	public static d_2 gameOptionsPlain = new e_2().a(com.a.a.b.a.f.IN_SAMPLE_INT)
			.a(Bitmap.Config.RGB_565).a().a(R.drawable.icon_game2)
			.c(R.drawable.icon_game2).b(R.drawable.icon_game2).c()
			.a(new com.a.a.b.c.c()).d();

	/**
	 * Has no drawable resources and no final a() argument, only the common settings and c().
	 */
	public static d_2 plainOptions = new e_2().a(com.a.a.b.a.f.IN_SAMPLE_INT)
			.a(Bitmap.Config.RGB_565).a().c().d();

	/**
	 * Same as plainOptions, with b() added after c().
	 */
	public static d_2 plainNoCacheOptions = new e_2().a(com.a.a.b.a.f.IN_SAMPLE_INT)
			.a(Bitmap.Config.RGB_565).a().c().b().d();

	public static d_2 expressionOptions = new e_2().a(com.a.a.b.a.f.IN_SAMPLE_INT)
			.a(Bitmap.Config.RGB_565).a().a(R.drawable.icon_expression)
			.c(R.drawable.icon_expression).b(R.drawable.icon_expression).b()
			.c().a(new com.a.a.b.c.c()).d();

}
