/*
 * Drives a post-login profile screen: it reads eventId, status and a MyData JSON string from the
 * launching intent, shows a profile picture and offers skip, link and change-picture actions. The
 * picture shown on each resume comes first from a local file path kept in activity preferences
 * under "IMAGE", then from the stored user's photo URL, then from a tinted placeholder;
 * saveMyProfileImage and getMyProfileImage are the only readers and writers of that path. Picked
 * images come back through onActivityResult, are shrunk, saved and recorded. When MyData is
 * present, its picture is saved and uploaded as multipart form data through pictureTarget, and its
 * names are sent in a user update whose callbacks both end in exitActivity. exitActivity clears
 * the saved path and routes onward by the status value.
 */
package com.jalnono.linkedin;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.customviews.CircleTransform;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.AttendeeManager;
import com.jalnono.eccore.database.EventActualCache;
import com.jalnono.eccore.database.MenuRepository;
import com.jalnono.eccore.database.TokenManager;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.model.LInkedinV2Data;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.model.photoUrl;
import com.jalnono.eccore.network.EcJsonArrayRequest;
import com.jalnono.eccore.network.RequestQueueManager;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.eccore.request.LikeRequestFactory;
import com.jalnono.eccore.request.MenuRequestHandler;
import com.jalnono.eccore.request.NotesRequests;
import com.jalnono.eccore.request.UserRequests;
import com.jalnono.eccore.support.MenuClickListener;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.main.R;
import com.jalnono.main.navigation.Navigator;

import com.google.gson.Gson;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import de.hdodenhof.circleimageview.CircleImageView;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("deprecation")
public class LinkedinActivity extends BaseActivity implements MenuClickListener {
	private CircleImageView userCircleImage;
	private Button loginButton;
	private TextView skipText;
	CustomImageView profilePicButton;
	private User user;
	String token;
	private String attendeeId;

	/**
	 * Content type of the single "photo" part in both upload paths, pictureTarget and uploadPhoto.
	 */
	private static final MediaType pngMediaType = MediaType.parse("image/png");
	private String eventId;
	/**
	 * Routing value from the intent; exitActivity compares it with "1", "2", "3" and "4", so it
	 * must be non-null by the time the screen exits.
	 */
	private String status;
	private CustomImageView borderImage;
	/**
	 * Assigned near the end of onCreate; saveMyProfileImage dereferences it, and getMyProfileImage
	 * returns null while it is unset.
	 */
	private Activity activity;
	/**
	 * Raw JSON from the "MyData" extra, parsed as LInkedinV2Data in onResume.
	 */
	String myData;

	/**
	 * Created with no looper argument while the activity is constructed, so it posts to the main
	 * thread; the 400 branch of uploadPhoto relies on it to touch views and show a toast.
	 */
	final Handler handler=new Handler();


	/**
	 * Forwards the same eventId and status this screen received, so the next screen can route the
	 * same way this one does.
	 */
	private void askForLinkedinCOnection() {
		Intent linkedin=new Intent(LinkedinActivity.this, LinkedinLinkActivity.class);
		linkedin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		linkedin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		linkedin.putExtra("eventId",eventId);
		linkedin.putExtra("status",status);
		startActivity(linkedin);
	}

	/**
	 * Stops at the first permission not yet granted, then requests all of them together with
	 * request code 6969; the answer arrives later in onRequestPermissionsResult and does not open
	 * the link screen. Only when every permission is already granted does it go straight to
	 * askForLinkedinCOnection, whichever button called it.
	 */
	private void ensurePermissions(String... permissions) {
		boolean permissionsGranted = true;
		for (String permission : permissions) {
			int permissionResult = ContextCompat.checkSelfPermission(this, permission);
			if (permissionResult != PackageManager.PERMISSION_GRANTED) {
				permissionsGranted = false;
				break;
			}
		}
		if (!permissionsGranted) {
			requestPermissions(permissions, 6969);
		}else{
			askForLinkedinCOnection();
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
		// Request code 3672 is ignored, 435 closes the screen only when no result intent came
		// back, and the four codes below are handed to EasyImage, which calls onImagePicked with
		// the chosen file.
		if (requestCode == 3672) {
			//do nothing
		} else if (requestCode == 435) {
			if (intent == null) {
				finish();
			}
		} else if(requestCode == 7460 || requestCode == 7458 ||
				requestCode == 7459 || requestCode == 7457){
			EasyImage.handleActivityResult(requestCode, resultCode, intent, activity,
					new DefaultCallback() {
						@Override
						public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
							BitmapFactory.Options xx=new BitmapFactory.Options();
							xx.inPreferredConfig = Bitmap.Config.ARGB_8888;
							try {
								BitmapFactory.Options bfo = new BitmapFactory.Options();
								bfo.inSampleSize = 8;
								// The second assignment wins, so the file is decoded at half its
								// width and height; for example, a 4000x3000 photo decodes to
								// 2000x1500.
								bfo.inSampleSize=2;
								Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getPath(), bfo);
								Bitmap resized;
								int scaledHeight,scaledWidth;
								scaledWidth=500;
								// Keeps the aspect ratio at a fixed width of 500; the double cast
								// stops integer division from giving 0. Tracing 2000x1500:
								// 500/2000 = 0.25, and 0.25 * 1500 = 375, so the result is
								// 500x375.
								scaledHeight = (int) (((double)scaledWidth/bitmap.getWidth()) * bitmap.getHeight());
								resized = Bitmap.createScaledBitmap(bitmap,scaledWidth,scaledHeight , true);
								// The scaled copy is written beside the picked file with an "s_"
								// prefix, as JPEG at quality 85, and the picked file is left
								// unchanged.
								File file = new File(imageFile.getParent(), "s_"

										+imageFile.getName());

								FileOutputStream fileOutputStream = new FileOutputStream(

										file);

								resized.compress(Bitmap.CompressFormat.JPEG, 85,fileOutputStream);

								fileOutputStream.flush();
								fileOutputStream.close();
								// Recording the path here lets onResume show this image first and
								// lets the skip button upload it.
								saveMyProfileImage(file.getPath());
								Drawable placeholder = getResources().getDrawable(R.drawable.img_user_logo_default);
								// Tints the default drawable for the current event before Picasso
								// uses it as a placeholder.
								ColorManager.getInstance().getDrawableColorEvent(placeholder, eventId);
								Picasso.with(activity)
										.load(file)
										.placeholder(placeholder)
										.into(userCircleImage);

							} catch (IOException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
						}
					});
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_linkedin);
		Bundle bundle=getIntent().getExtras();
		if(bundle!=null){
			eventId=bundle.getString("eventId");
			status=bundle.getString("status");
			myData=bundle.getString("MyData");
			// Action bar styling only runs when extras exist, but eventId is dereferenced just
			// below, so callers must always pass an eventId extra.
			setActionBarStyle(eventId,this);
		}
		ActionBar actionBar = getSupportActionBar();
		actionBar.hide();
		if(!eventId.equals("")){
			// A menu request for the cached current event is fired only when eventId is non-empty;
			// both callbacks ignore the outcome.
			MenuRequestHandler.handleRequestMenu(this, EventActualCache.getInstance(LinkedinActivity.this).getEventActual(),new ResponseCallback() {


				@Override
				public void onResponse(Object result, int statusCode){
				}

				@Override
				public void onError(String errorMessage){

				}
			});
		}
		AppUtils.setStatusBarCustomColor(this, eventId);
		token = TokenManager.getInstance(this).getToken();
		user = UserDao.getInstance(this).getUser();
		// Looked up per user and event; it is sent later as the last argument of the user update
		// request built in onResume.
		attendeeId = AttendeeManager.getInstance(this).getAttendeeId(user.getId(), eventId);
		activity=LinkedinActivity.this;

		RelativeLayout notlogged=(RelativeLayout)findViewById(R.id.notlogged);
		RelativeLayout logged=(RelativeLayout)findViewById(R.id.logged);
		TextView hello=(TextView)findViewById(R.id.attendee_hello);
		skipText=(TextView)findViewById(R.id.linkedin_skip);
		loginButton=(Button)findViewById(R.id.loggin);
		userCircleImage = (CircleImageView)findViewById(R.id.user_circle_image);
		profilePicButton=(CustomImageView)findViewById(R.id.my_profile_change_pic_btn);
		borderImage = (CustomImageView) findViewById(R.id.border);
		// Styles the change-picture button's border for the current event; borderImage gets the
		// same styling in onResume.
		profilePicButton.setShapeBorder(eventId);


	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Returns true without inflating anything, so no options items are added.
		return true;
	}

	@Override
	public void onMenuClicked()
	{
		// Opens the main activity on its menu, using the same argument 2 that exitActivity uses
		// for statuses 2 to 4.
		Navigator.getInstance().openMainActivityAndMenu(LinkedinActivity.this, 2);
	}

	/**
	 * Receives the decoded MyData picture from Picasso. Keeping it in a field holds a strong
	 * reference, since Picasso keeps only a weak reference to Target objects.
	 */
	Target pictureTarget = new Target() {
		@Override
		public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
			try {
				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
				// PNG is lossless, so the quality value of 100 is ignored; the buffer is used both
				// for the file on disk and for the upload body.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
				File photo = null;
				try {
					// Writes to the external storage root when it is mounted, otherwise to the
					// data directory.
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED))  photo=new File(Environment.getExternalStorageDirectory(), "/WBRLSITPRO.png");
					else photo=new File(Environment.getDataDirectory(), "/WBRLSITPRO.png");

					try {
						// createNewFile only creates the file when it is missing; the stream below
						// overwrites it in either case.
						photo.createNewFile();

						FileOutputStream fileOutputStream = new FileOutputStream(photo);

						fileOutputStream.write(byteArrayOutputStream.toByteArray());
						fileOutputStream.close();

						// The path is saved before the upload starts, so a later resume shows this
						// file even if the upload fails.
						saveMyProfileImage(photo.getPath());
					} catch (IOException e) {
						e.printStackTrace();
					}
					// The bytes come from the in-memory buffer, so the upload goes ahead even when
					// writing the file threw.
					final byte[] bytes = byteArrayOutputStream.toByteArray();

					//Control para no perder la imagen
					OkHttpClient client = new OkHttpClient();
					// Connect timeout of 1000 ms; read and write timeouts keep the client
					// defaults.
					client.setConnectTimeout(1000, TimeUnit.MILLISECONDS);
					com.squareup.okhttp.RequestBody photoRequestBody = new com.squareup.okhttp.MultipartBuilder()
							.type(com.squareup.okhttp.MultipartBuilder.FORM)
							.addPart(
									Headers.of("Content-Disposition", "form-data; name=\"photo\"; filename=\"profile.png\""),
									com.squareup.okhttp.RequestBody.create(pngMediaType, bytes)).build();

					// The user id appears both in the path and as the user_id query parameter. The
					// URL passes through RequestQueueManager.rewriteUrl before use.
					String requestUrl = String.format("https://www.app-backend.example/api/v2/users/%s/save_photo", UserDao.getInstance(getApplicationContext()).getUser().getId());
					requestUrl=requestUrl+"?user_id="+user.getId();
					// The signature header value comes from the "aut" preference key, with an
					// empty string when it is unset.
					String signature = AppPreferences.getString("aut", "", getApplicationContext());
					Request request = new Request.Builder().url(RequestQueueManager.rewriteUrl(requestUrl))

							.addHeader("authorization", "Bearer " + token)
							.addHeader("signature", signature)
							.addHeader("User-Token", user.getUser_token(getApplicationContext()))


							.post(photoRequestBody).build();

					Call call = client.newCall(request);
					// enqueue returns at once; the callbacks below run on an OkHttp worker thread,
					// not the main thread.
					call.enqueue(new Callback() {
						@Override
						public void onFailure(Request request, IOException e) {
						}

						@Override
						public void onResponse(com.squareup.okhttp.Response response) throws IOException {



							final String json = response.body().string();
							Gson gson = new Gson();

							try {
								// Any body that is not valid JSON throws JsonSyntaxException,
								// which is caught, so the stored picture URL is only replaced when
								// the response parses.
								photoUrl photoUrls = gson.fromJson(String.valueOf(json), photoUrl.class);


								UserDao.getInstance(activity).updatePictureUser(photoUrls.getPhoto_url());
							} catch (com.google.gson.JsonSyntaxException e) {
								e.printStackTrace();
							}
							dismissProgress();

						}
					});


				} catch(Exception e) {
					e.printStackTrace();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onBitmapFailed(Drawable errorDrawable) {
		}

		@Override
		public void onPrepareLoad(Drawable placeHolderDrawable) {
		}


	};

	/**
	 * Clears the saved image path before leaving, so the next visit starts from the user's stored
	 * photo URL or the placeholder.
	 */
	private void exitActivity(){
		saveMyProfileImage("") ;
		// The login process ends here, so a route taken while this screen is up comes back to it.
		AppPreferences.put("onLoginProcess",false,LinkedinActivity.this);

		finish();

		// Status "1" opens the events view; "2", "3" and "4" refresh the menu and then open it;
		// any other value only finishes this screen.
		if (status.equals("1")) {
			finish();
			Navigator.getInstance().openMainActivityAndEvents(LinkedinActivity.this);
		} else if (status.equals("2") || status.equals("3") || status.equals("4")) {
			finish();
			MenuRepository.getInstance(LinkedinActivity.this).refreshMenu();
			Navigator.getInstance().openMainActivityAndMenu(LinkedinActivity.this, 2);
		}
	}

	/**
	 * Posts the same kind of multipart upload as pictureTarget. The view is only used as a
	 * Context, and the token is read fresh from TokenManager; photo is only used to redisplay the
	 * local file when the server answers 400.
	 */
	private void uploadPhoto(View view, final byte[] bytes, final File photo){

		OkHttpClient client = new OkHttpClient();
		com.squareup.okhttp.RequestBody photoRequestBody = new com.squareup.okhttp.MultipartBuilder()
				.type(com.squareup.okhttp.MultipartBuilder.FORM)
				.addPart(
						Headers.of("Content-Disposition", "form-data; name=\"photo\"; filename=\"ic_notification.png\""),
						com.squareup.okhttp.RequestBody.create(pngMediaType, bytes)).build();

		String requestUrl = String.format("https://www.app-backend.example/api/v2/users/%s/save_photo", UserDao.getInstance(view.getContext()).getUser().getId());
		requestUrl=requestUrl+"?user_id="+user.getId();
		String signature = AppPreferences.getString("aut", "", view.getContext());
		Request request = new Request.Builder().url(RequestQueueManager.rewriteUrl(requestUrl))
				.addHeader("authorization", "Bearer " + TokenManager.getInstance(view.getContext()).getToken())
				.addHeader("signature", signature)
				.addHeader("User-Token",user.getUser_token(getApplicationContext()))
				.post(photoRequestBody).build();

		Call call = client.newCall(request);
		call.enqueue(new Callback() {


			@Override
			public void onFailure(Request request, IOException e) {
				// On a network failure the progress indicator is dismissed and nothing else
				// changes.
				dismissProgress();
			}


			@Override
			public void
			onResponse(com.squareup.okhttp.Response response) throws IOException {

				//si la imagen no funciona se borra
				if(response.code()==400){
					// A 400 response closes the body unread and hops through a new thread to the
					// main-thread handler, which shows an error toast, clears the saved path and
					// resets the picture.
					response.body().close();
					if(activity!=null){
						new Thread(new Runnable() {
							public void run() {
								try  {
									handler.post(new Runnable() {
										public void run() {
											dismissProgress();
											Toast.makeText(activity, getResources().getString(com.jalnono.eccore.R.string.error_bad_connection), Toast.LENGTH_SHORT).show();

											saveMyProfileImage("") ;
											// Picasso cancels the earlier request for the same
											// ImageView, so of these three loads the last one, the
											// stored URL with a circle transform, decides what is
											// shown.
											if(user.getPhoto_url()!=null&&!user.getPhoto_url().equals("")){
												Drawable localPlaceholder = getResources().getDrawable(R.drawable.img_user_logo_default);
												ColorManager.getInstance().getDrawableColorEvent(localPlaceholder, eventId);
												Picasso.with(activity)
														.load(photo)
														.placeholder(localPlaceholder)
														.into(userCircleImage);

												Drawable urlPlaceholder = getResources().getDrawable(R.drawable.img_user_logo_default);
												ColorManager.getInstance().getDrawableColorEvent(urlPlaceholder, eventId);
												Picasso.with(activity)
														.load(user.getPhoto_url()+"")
														.placeholder(urlPlaceholder)
														.into(userCircleImage);

												Picasso.with(activity)
														.load(user.getPhoto_url()+"")
														.transform(new CircleTransform(activity))
														.into(userCircleImage);
											}else{
												Drawable placeholder = getResources().getDrawable(R.drawable.img_user_logo_default);
												ColorManager.getInstance().getDrawableColorEvent(placeholder, eventId);
												Picasso.with(activity)
														.load("https://")
														.placeholder(placeholder)
														.into(userCircleImage);

												Picasso.with(activity)
														.load("https://")
														.transform(new CircleTransform(activity))
														.into(userCircleImage);
											}

										}
									});
								} catch (Exception e) {
								}
							}
						}).start();



					}
				} else {

					// Every other status code, including other errors, goes through the same
					// parse-and-store path as a success.
					final String json = response.body().string();
					Gson gson = new Gson();

					try {
						 photoUrl photoUrls = gson.fromJson(String.valueOf(json), photoUrl.class);

						UserDao.getInstance(activity).updatePictureUser(photoUrls.getPhoto_url());
					} catch (com.google.gson.JsonSyntaxException e) {
						e.printStackTrace();
					}
				}
			}
		});




	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		// permisos
		SharedPreferences.Editor preferences = getPreferences(MODE_PRIVATE).edit();
		// Put before the length check, but it is only committed further down, so "granted" is only
		// saved when at least two results arrive.
		preferences.putBoolean("granted",true);
		if (grantResults.length < 2) return;
		// Index 0 is the camera and index 1 is storage, matching the order every ensurePermissions
		// call in this class uses; the request code is not checked.
		boolean status=(grantResults[0]== PackageManager.PERMISSION_GRANTED);

		preferences.putBoolean("camera_granted",status);
		status=(grantResults[1]==PackageManager.PERMISSION_GRANTED);
		preferences.putBoolean("access_granted",status);
		preferences.commit();

	}

	@Override
	protected void onResume() {

		// Both requests are queued on every resume; the notes request is skipped when the factory
		// returns null.
		RequestQueueManager.getInstance(this).addToRequestQueue(LikeRequestFactory.getSessionLikeRequest(this,null, eventId));
		EcJsonArrayRequest notes=NotesRequests.getCachedNotesRequest(this,null, eventId);
		if(notes!=null){
			RequestQueueManager.getInstance(this).addToRequestQueue(notes);
		}

		final User auser = UserDao.getInstance(this).getUser();
		if (auser == null) {
			// Without a stored user the screen closes; none of the listeners below are set in that
			// case.
			finish();
		} else {

			// A locally saved image wins over the stored photo URL.
			if(getMyProfileImage() != null) {
				Picasso.with(this).load(getMyProfileImage()).into(userCircleImage);
				borderImage.setShapeBorder(eventId);
				userCircleImage.setPadding(8,8,8,8);
			}
			else {
				// An empty value, the bare site address and the default user image path all count
				// as "no photo" and fall through to the tinted placeholder.
				if(auser.getPhoto_url()!=null && !auser.getPhoto_url().equals("") && !auser.getPhoto_url().equals("https://www.app-backend.example") && !auser.getPhoto_url().equals("/img/user2.png"))

				{
					Picasso.with(this)
							.load(auser.getPhoto_url()+"")
							.into(userCircleImage);
					borderImage.setShapeBorder(eventId);
					userCircleImage.setPadding(8,8,8,8);

				}else{
					Drawable placeholder = getResources().getDrawable(R.drawable.img_user_default);
					ColorManager.getInstance().getDrawableColorEvent(placeholder, eventId);
					Picasso.with(this)
							.load("http://")
							.placeholder(placeholder)
							.into(userCircleImage);

					borderImage.setShapeBorder(eventId);

					// The larger 50 px padding shrinks the placeholder inside the border, while
					// real photos use 8 px.
					userCircleImage.setPadding(50,50,50,50);
				}
				if(auser.getPhoto_url()==null || auser.getPhoto_url().contains("/img/user2.png") || auser.getPhoto_url().equals("")){
				}
			}
			skipText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The saved image is re-encoded as PNG, where quality 0 is ignored because PNG
					// is lossless, and then uploaded. exitActivity then clears the saved path at
					// once, but the upload already holds the bytes and the File.
					File file =getMyProfileImage();
					if(file!=null){
						Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
						if(bitmap!=null){
							ByteArrayOutputStream stream = new ByteArrayOutputStream();
							bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
							final byte[] bytes = stream.toByteArray();
							uploadPhoto(view, bytes, file);
						}
					}
					exitActivity();

				}
			});
			loginButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					SharedPreferences preferences2 = getPreferences(MODE_PRIVATE);
					//borrar token de Linkedin

					SharedPreferences.Editor editor = getSharedPreferences("user_info", MODE_PRIVATE).edit();
					// Blanks the stored access token in "user_info" before a new link attempt.
					editor.putString("accessToken", "");
					editor.commit();

					// The permission prompt only appears on API levels above 23 and only until
					// "granted" has been saved; on API 23 and below, or once "granted" is saved,
					// the link screen opens directly.
					if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M && !preferences2.getBoolean("granted",false)){
						ensurePermissions(
								Manifest.permission.CAMERA,
								Manifest.permission.WRITE_EXTERNAL_STORAGE
						);
					}else{
						askForLinkedinCOnection();
					}
				}
			});

			profilePicButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_brush_black_24dp), eventId);
			profilePicButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					SharedPreferences preferences1 = getPreferences(MODE_PRIVATE);
					// Before "granted" has been saved, tapping asks for permissions, and if both
					// are already granted it opens the link screen, not the image chooser.
					if(!preferences1.getBoolean("granted",false)){
						ensurePermissions(
								Manifest.permission.CAMERA,
								Manifest.permission.WRITE_EXTERNAL_STORAGE
						);
					}else{

						int permissionCheck = ContextCompat.checkSelfPermission(view.getContext(),
								Manifest.permission.CAMERA);

						int permissionCheck2 = ContextCompat.checkSelfPermission(activity,
								Manifest.permission.WRITE_EXTERNAL_STORAGE);

						// The stored flags are only rechecked when both permissions are missing;
						// if just one is missing, the chooser still opens.
						if (permissionCheck != PackageManager.PERMISSION_GRANTED
								&& permissionCheck2 != PackageManager.PERMISSION_GRANTED) {
							SharedPreferences preferences = activity.getPreferences(MODE_PRIVATE);

							boolean camera=preferences.getBoolean("camera_granted",false);
							boolean access= preferences.getBoolean("access_granted",false);

							if(!camera || !access) {
								if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {


								} else {

									ensurePermissions(
											Manifest.permission.CAMERA,
											Manifest.permission.WRITE_EXTERNAL_STORAGE
									);
								}
								// Below API 23 nothing is requested; the tap simply returns
								// without opening the chooser.
								return;
							}


						}
						// The pick comes back through onActivityResult on one of the EasyImage
						// request codes.
						EasyImage.openChooserWithGallery(activity, "", 0);
					}


				}
			});


			if(myData!=null){
				Gson gson = new Gson();
				LInkedinV2Data data=gson.fromJson(myData,LInkedinV2Data.class);
				final String name=data.getLinkedinFirstName();
				final String lastname=data.getLinkedinLastName();
				final String picture=data.getLinkedinPictureUrl();


				if (data != null) {
					if(picture!=null){
						// The same picture URL is loaded twice: into pictureTarget, which saves
						// and uploads it, and into the circle view for display.
						Picasso.with(getApplicationContext())
								.load(picture)
								.into(pictureTarget);
						Picasso.with(getApplicationContext())
								.load(picture)
								.into(userCircleImage);
						userCircleImage.setPadding(8,8,8,8);

					}
					// Sends the first and last names with every other field blank or null. Both
					// callbacks call exitActivity, so the screen closes once this request
					// finishes, whatever the result.
					RequestQueueManager.getInstance(getApplicationContext()).getRequestQueue().add(UserRequests.getPutUpdateUserRequest(getApplicationContext(),
							new ResponseCallback() {
								@Override
								public void onResponse(Object result, int statusCode) {


										exitActivity();
								}

								@Override
								public void onError(String errorMessage) {

									// SI HUBO ERROR, SE VÁ LA VENTANA
									exitActivity();

								}
							},name,lastname,"","","","","","","","","",null,null, UserDao.getInstance(getApplicationContext()).getUser().getId(),attendeeId));
				}
			}

		}
		// super.onResume runs after all the work above, including the early finish when no user is
		// stored.
		super.onResume();
	}

	@Override
	public void saveMyProfileImage(String path) {
		SharedPreferences.Editor preferences = activity.getPreferences(MODE_PRIVATE).edit();
		preferences.putString("IMAGE",path);
		preferences.commit();
	}

	/**
	 * Returns null when the activity field is unset or the stored path is empty; it does not check
	 * that the file still exists, so callers such as the skip button check the decoded bitmap
	 * instead.
	 */
	public File getMyProfileImage() {
		File file=null;
		if(activity!=null) {
			SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
			String path = preferences.getString("IMAGE", "");
			if (path.equals("")) return null;

			file = new File(path);


		}
		return file;
	}

}
