/*
 * Provides an in-app on-screen keyboard for a B4A activity. It inflates a KeyboardView layout into
 * the activity's root view group, and each EditText can be registered with either an XML keyboard
 * layout or "standard" for the system input method. Per-field settings live in a map keyed by view
 * id. The touch, click and focus listeners installed at registration use that map to switch the
 * current layout, event name and cursor setting before showing a keyboard. Key presses from the
 * KeyboardView either edit the focused field's text or go first to B4A event subs, which can take
 * them over. Initialize must run first. Unless the root already sits in a BALayout, it wraps the
 * content in ExtBALayout, which tracks keyboard visibility from measured height, raises height
 * events and sets the ready flag that waitForReady spins on.
 */
package bm.watscho.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.inputmethodservice.KeyboardView.OnKeyboardActionListener;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Layout;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

@BA.Author("Example Author")
@BA.ShortName("CustomKeyboard")
@BA.Version(1.05f)
@BA.ActivityObject
public class CustomKeyboard {
    /**
     * Set once by Initialize; it blocks a second inflation and gates ChangeKeyboardStyle.
     */
    private boolean mIsIntialized = false;
    /**
     * Set on touch-down and by changeRegistrationValues so the click listener swallows the next
     * click once; a touch that switches field or layout clears it, so that click still raises its
     * event.
     */
    private boolean blockClickEvent = false;
    /**
     * Set by the focus listener when a touch on a field with another layout hides the keyboard;
     * the next click then waits for ready before showing the keyboard again.
     */
    private boolean WaitFlag = false;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL on a registered field; the focus
     * listener uses it to recognise focus changes caused by a touch.
     */
    private boolean TouchIsActive = false;
    /**
     * True when the field about to get the keyboard uses a different layout than mCurLayoutFile;
     * set by the touch listener and by changeEditText.
     */
    private boolean KeyboardChange = true;
    private BA myba;
    private KeyboardView mKeyboardView;
    private Keyboard mCurKeyboard;
    /**
     * Maps an EditText id to its RegistrationValues; a field without an entry reports
     * "neverregistered" everywhere in this class.
     */
    private HashMap<Integer, Object> Registration = new HashMap<Integer, Object>();
    private Activity mHostActivity;
    /**
     * Mirrors the view's haptic setting because onPress reads this field, not the view.
     */
    private boolean mHapticFeedback;
    /**
     * Resource id of the KeyboardView inside the style layout; the style name is looked up both as
     * a layout and as an id.
     */
    private int mKeyboardID;
    /**
     * Shift state that onKey uses to upper-case letters; it is reset to false whenever a keyboard
     * is loaded or the style changes.
     */
    private boolean mCaps = false;
    /**
     * The mCur values belong to the field that currently owns the keyboard; mKbEventName prefixes
     * the keyboard-wide events keypressed, onkeydown, onkeyup and heightchanged.
     */
    private String mCurKeyboardStyle, mCurEventName, mCurLayoutFile, mKbEventName;
    /**
     * Id of the field last made current by setCurrentEventName; the touch and unregister paths
     * compare against it.
     */
    private int mCurViewID;
    private EditText mCurEditText;
    private boolean mCurShowCursor;
    private InputMethodManager myimm;
    /**
     * Null when Initialize found the root already inside a BALayout and did not wrap it.
     */
    private ExtBALayout heightLayout;
    /**
     * Shared with ExtBALayout, which writes the visibility and ready flags that this class reads.
     */
    private KeyboardValues mKbValues;
    /**
     * Constructor parameter types used by MyFactory to build the KeyboardView through reflection.
     */
    private static final Class<?>[] mConstructorSignature = new Class<?>[] { Context.class, AttributeSet.class };
    

	/**
	 * Like every public member here except IsIntialized and IsOScompatible, this needs Initialize
	 * to have run, because mKeyboardView is null until then.
	 */
	public boolean HandleBack(){
		return mKeyboardView.handleBack();
	}
	
	/**
	 * Keeps mHapticFeedback in step with the view, because onPress vibrates based on the field.
	 */
	public void SetHapticFeedbackEnabled(boolean enabled){
		mKeyboardView.setHapticFeedbackEnabled(enabled);
		mHapticFeedback=enabled;
	}
	
	public boolean IsHapticFeedbackEnabled(){
		return mKeyboardView.isHapticFeedbackEnabled();
	}
	/**
	 * mCaps must change too, because onKey upper-cases letters from mCaps rather than from the
	 * keyboard's shift flag. Needs a custom layout to have been loaded, since mCurKeyboard is null
	 * until setCustomKeyboard runs.
	 */
	public void SetShifted(boolean enabled){
		mCaps=enabled;
		mCurKeyboard.setShifted(enabled);
		mKeyboardView.invalidateAllKeys();
	}
	public boolean IsShifted(){
		return mKeyboardView.isShifted();
	}
	/**
	 * True from API level 15 on, the levels where SetShowSoftInputOnFocus has a method to call.
	 */
	public boolean IsOScompatible(){
		if(Build.VERSION.SDK_INT >= 15 ) return true;
		return false;
	}
	/**
	 * Changes the label or icon and the key codes of the first matching key.
	 * @param Label
	 * @param isIcon - The Label is a Icon?
	 * @param newLabel
	 * @param newIsIcon - The newLabel is a Icon?
	 * @param newKeyCode the new key codes of the key
	 * @return true if the key was found, otherwise false
	 */
	public boolean ChangeKeyValues(String Label, boolean isIcon, String newLabel, boolean newIsIcon, int newKeyCode[]){
		// True when the key switches between a text label and an icon.
		boolean mIsOfIcons=false;
		Drawable mDraw=null, mDrawNew=null;
		// Icon keys are matched by drawable, so the name is resolved to a drawable resource and
		// the text label is cleared so it cannot match.
		if(isIcon){
			mDraw=mHostActivity.getResources().getDrawable(getResourceId("drawable",Label));
			Label=null;
		}
		if(newIsIcon){
			mDrawNew=mHostActivity.getResources().getDrawable(getResourceId("drawable",newLabel));
			newLabel=null;
		}
		
		// An empty code array leaves every key unchanged and reports false; the drawable lookups
		// above have already run by then.
		if(newKeyCode.length<1) return false;
		
		if(isIcon!=newIsIcon) mIsOfIcons=true;
		
		List<Keyboard.Key> keys = mCurKeyboard.getKeys();
		// Text keys match on label. Example: ChangeKeyValues("a", false, "b", false, {98}) gives
		// the first key labelled "a" the label "b" and code 98, and redraws only that key.
		if(!isIcon){
			for(int i=0;i<keys.size();i++){
				Keyboard.Key k=keys.get(i);
				if(k.label!=null){
					if(k.label.equals(Label)){
						if(mIsOfIcons){
							k.label=null;
							k.icon=mDrawNew;
						}else{
							k.label=newLabel;
						}
						k.codes=newKeyCode;
						mKeyboardView.invalidateKey(i);
						return true;
					}
				}
			}
		}else{
			for(int i=0;i<keys.size();i++){
				Keyboard.Key k=keys.get(i);
				if(k.icon!=null){
					// An icon key matches when its icon's ConstantState equals that of the
					// drawable loaded from the given name.
					if(k.icon.getConstantState().equals(mDraw.getConstantState())){
						if(mIsOfIcons){
							k.icon=null;
							k.label=newLabel;
						}else{
							k.icon=mDrawNew;
						}
						k.codes=newKeyCode;
						mKeyboardView.invalidateKey(i);
						return true;
					}
				}
			}
		}
		return false;
	}
	/**
	 * Needed to initialize the keyboard
	 * @param ba
	 * @param eventname name of your custom keyboard event
	 * @param KeyboardStyle is the style of your custom keyboard
	 */
	public void Initialize(final BA ba, String eventname, String KeyboardStyle) {
		// Runs only once; later calls are ignored, even with a different style, which
		// ChangeKeyboardStyle handles instead.
		if (!mIsIntialized) {		
			myba=ba;
			mHostActivity=myba.activity;
			myimm=(InputMethodManager) BA.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE);	
			// Event prefixes are stored lower-cased, and every sub lookup appends a lower-case
			// suffix to them.
			mKbEventName=eventname.toLowerCase(BA.cul);	
			loadKeyboardView(myba.vg, KeyboardStyle);
			mKbValues = new KeyboardValues();
			// Both listeners must be attached to every new KeyboardView; ChangeKeyboardStyle
			// repeats these steps for the view it inflates.
			mKeyboardView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
			mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);	
			// Keeps the system input method hidden by default; ShowKeyboard opens it explicitly
			// for "standard" fields.
			mHostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

			// Runs after the keyboard view is added, so that ExtBALayout can find it by
			// mKeyboardID under the root.
			addHeightChangedEvent(mKbEventName, mKeyboardID, mKbValues);		
			mIsIntialized = true;
		}
	}
	private void loadKeyboardView(ViewGroup vg, String KeyboardStyle) {	
				
		// The style name must name both a layout resource and the id of the KeyboardView inside
		// it.
		mKeyboardID=getResourceId("id", KeyboardStyle);
			
		// MyFactory is installed only when the inflater has no factory yet, since a LayoutInflater
		// accepts a factory only once.
		if (mHostActivity.getLayoutInflater().getFactory() == null) {
			mHostActivity.getLayoutInflater().setFactory(new MyFactory());
		}
		View mKbv = mHostActivity.getLayoutInflater().inflate(getResourceId("layout", KeyboardStyle),null);
		vg.addView(mKbv);
		vg.forceLayout();
		// Found through the activity's view tree, so the id must be unique in the window.
		mKeyboardView = (KeyboardView) mHostActivity.findViewById(mKeyboardID);
		// Passing the view's own XML settings through the setters copies the haptic value into
		// mHapticFeedback.
		ShowPreviewPopup(mKeyboardView.isPreviewEnabled());
		SetHapticFeedbackEnabled(mKeyboardView.isHapticFeedbackEnabled());
		mCurKeyboardStyle=KeyboardStyle;
	}
	public boolean IsPreviewEnabled(){
		return mKeyboardView.isPreviewEnabled();
	}
	public void ShowPreviewPopup(boolean enabled){
		mKeyboardView.setPreviewEnabled(enabled);
	}
	
	public boolean ChangeKeyboardStyle(String KeyboardStyle){
		// Asking for the current style returns true, even before Initialize.
		if(KeyboardStyle.equals(mCurKeyboardStyle)){
			return true;
		}
		if(!mIsIntialized) return false;
		boolean mHapticFeedbackSaved=mHapticFeedback;
		// When the custom keyboard is up, it is hidden and waitForReady pumps events until
		// ExtBALayout sees it gone and sets ready; it is shown again on the new view at the end.
		boolean isCKBShown=isCustomKeyboardVisible(); //save current keyboard-visible state
		if(isCKBShown) {
			mKbValues.ready=false;
			HideKeyboard();
			waitForReady();
		}
		
		// The listener is detached before the old view is dropped so only the new view reports
		// layouts.
		mKeyboardView.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
		myba.vg.removeView(myba.vg.findViewById(mKeyboardView.getId()));
		
		mKeyboardView=null;
	
		mKeyboardID=getResourceId("id", KeyboardStyle);
			
		if (mHostActivity.getLayoutInflater().getFactory() == null) {
			mHostActivity.getLayoutInflater().setFactory(new MyFactory());
		}
		View mKbv = mHostActivity.getLayoutInflater().inflate(getResourceId("layout", KeyboardStyle),null);
		myba.vg.addView(mKbv);
		myba.vg.forceLayout();
		
		mKeyboardView = (KeyboardView) mHostActivity.findViewById(mKeyboardID);
		mKeyboardView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
		mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);
		mCaps=false;
		// mCurKeyboard still holds the keyboard of the previous view, or is null before a field got
		// a custom layout. It is attached to the new view only when setCurrentLayoutFile loads the
		// layout again below, for a field that is still registered.
		if(mCurKeyboard != null) mCurKeyboard.setShifted(mCaps);
		mKeyboardView.invalidateAllKeys();		
		mHostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		// ExtBALayout finds the keyboard view by id, so it must follow the new view's id. There is
		// none when the content was already wrapped at Initialize.
		if(heightLayout != null) heightLayout.ckbid=mKeyboardID;
		mCurKeyboardStyle=KeyboardStyle;
		if(mCurEditText != null && Registration.containsKey(mCurEditText.getId())) setCurrentLayoutFile(mCurEditText, mCurLayoutFile, false);
		
		// Reapplying the new view's XML settings keeps mHapticFeedback matching the new style.
		ShowPreviewPopup(mKeyboardView.isPreviewEnabled());
		SetHapticFeedbackEnabled(mKeyboardView.isHapticFeedbackEnabled());
		
		// Reshown for mCurEditText, the field that had the keyboard before the swap.
		if(isCKBShown) ShowKeyboard(mCurEditText);
		
		return true;
	}	
	public String GetCurKeyboardStyle(){
		return mCurKeyboardStyle;
	}
	public boolean IsIntialized() {
		return mIsIntialized;
	}
	/**
	 * Register/change EditText with/to a custom keyboard-layout or the standard soft-ime.
	 * @param view
	 * @param EventName
	 * @param LayoutFile name of the keyboard layout xml file OR "standard" for standard soft-ime.
	 * @param ShowCursor
	 * @return false if changed values could not be stored, otherwise true
	 */
	public boolean RegisterEditText(final EditText view, String EventName, String LayoutFile, boolean ShowCursor){
		// The current settings are saved so they can be restored at the end when another field has
		// focus, so that registering a background field does not change the settings of the
		// focused one.
		String mPrevEventName=mCurEventName, mPrevLayoutFile=mCurLayoutFile;
		boolean mPrevShowCursor=mCurShowCursor, mShowKeyboard=false, mOldDataFound=false, mFocusChanged=false, result=true; 
		
		// This flag comes from ExtBALayout and covers both the custom and the system keyboard.
		boolean isCKBVisible=IsSoftKeyboardVisible();//save current keyboard-visible state
				
		RegistrationValues mOldValues=(RegistrationValues) Registration.get(view.getId());
		//check old values
		if(mOldValues != null){
			// The stored event name is lower-case, so the new name is lowered before comparing;
			// identical settings return true without touching anything.
			if(mOldValues.LayoutFile.equals(LayoutFile) && mOldValues.EventName.equals(EventName.toLowerCase(BA.cul)) && mOldValues.ShowCursor==ShowCursor){
				return true;//return if no big change
			}else{
				mOldDataFound=true;
			}
		}
		
		View View_HasFocus=mHostActivity.getWindow().getCurrentFocus();		
		
		// The exact class is compared, so a focused EditText subclass is not treated as a focused
		// field here.
		if(View_HasFocus != null && View_HasFocus.getClass() == EditText.class){
			EditText ev=(EditText) View_HasFocus;
			
			if(ev != view){
				//another view is focused
				mFocusChanged=true;
			}
			// If the field being registered already has the visible keyboard, it is hidden now when it is
			// new or gets another layout, and reshown at the end with the new settings.
			if(isCKBVisible && ev == view){
				if(!mOldDataFound || (mOldDataFound && !LayoutFile.equals(mCurLayoutFile))){
						mKbValues.ready=false;
						HideKeyboard();
						waitForReady();
						mShowKeyboard=true;
				}
			}
		}	
		mCurEventName = EventName.toLowerCase(BA.cul);
		mCurLayoutFile = LayoutFile;
		
		if(ShowCursor == true ) mCurShowCursor = true; else mCurShowCursor = false;
		
		String mOldReg=GetRegisteredStatus(view);
		if(!mOldReg.equals("neverregistered")){
			// For a field already registered only the stored values change; the listeners
			// installed at first registration stay and read the map on every event.
			result=changeRegistrationValues(view, EventName, LayoutFile, ShowCursor);
			if(mShowKeyboard) setCurrentLayoutFile(view, LayoutFile, true);
		}else{
					
			//Save Values
			RegistrationValues v = new RegistrationValues();
			v.EventName=mCurEventName;
			v.LayoutFile=mCurLayoutFile;
			v.ShowCursor=mCurShowCursor;
			Registration.put(view.getId(), v);
			
			// Fields with a custom layout must not open the system keyboard when they gain focus.
			if(!LayoutFile.equals("standard")){
				SetShowSoftInputOnFocus(view, false);
			}
			
			// The layout is loaded now unless a keyboard is visible for another focused field,
			// whose keys would otherwise switch under it.
			if((!isCKBVisible || !mFocusChanged)){
				setCurrentLayoutFile(view, LayoutFile, true);
			}
			
			// Shows the keyboard if it is hidden, then raises <event>_click unless a preceding
			// touch-down set blockClickEvent.
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String mOldReg=GetRegisteredStatus((EditText) v);
					
					if(!mOldReg.equals("neverregistered")){
					
					// After a touch on a field with another layout hid the keyboard, this waits
					// for the hide to finish before showing the new keyboard.
					if(WaitFlag){
						if(!mKbValues.ready){
							waitForReady();
							WaitFlag=false;
						}
					}
					if(!mKbValues.mKeyboardVisible) ShowKeyboard((EditText) v);
					if(blockClickEvent == true){
						blockClickEvent=false;
						return;
					}
					if(myba.subExists(mCurEventName+"_click")){
						myba.raiseEvent(v, mCurEventName+"_click");
					}
				  }
				}
			});
			
			//onTouch-Listener
			view.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					String mEvName=getViewEventName(view);
					String mOldReg=GetRegisteredStatus((EditText) view);
					EditText ev=(EditText) view;
					
					if(mOldReg.equals("neverregistered")){
						return false;
					}
					
					// Touch-down picks this field's settings. mOldReg holds its layout name, so
					// the next test compares that with the loaded layout.
					if(event.getAction()==MotionEvent.ACTION_DOWN){
						//start of a touch
						TouchIsActive=true;
						if(!mOldReg.equals("neverregistered")) mKbValues.fireHeightChanged=true;
						if(mOldReg.equals(mCurLayoutFile)){						
							KeyboardChange=false;
						}else{
							KeyboardChange=true;
						}
						blockClickEvent=true;
						//onTouch event
						if(myba.subExists(mEvName+"_touch")){
							Object ob=myba.raiseEvent(view, mEvName+"_touch", event.getAction(), event.getX(), event.getY(), event);
							if (ob != null){
								((Boolean) ob).booleanValue();
							}
						}
						
						// A touch on a different field or layout loads this field's layout, and
						// clearing blockClickEvent lets the following click raise its event.
						if(mCurViewID != view.getId() || KeyboardChange){
							blockClickEvent=false;
							setCurrentLayoutFile((EditText)view, mOldReg, true);
						}	
						setCurrentEventName(view);
						// The EditText still receives the event, so the caret moves, while the
						// system keyboard is hidden for custom layouts.
						enableCustomKeyboard(view, event, getShowCursor(view));
												
						return true;
					}else{	
						// Later events of the same gesture use the current settings instead of
						// looking them up again.
						enableCustomKeyboard(view, event, mCurShowCursor);
						
						//onTouch event
						if(myba.subExists(mCurEventName+"_touch")){
							Object ob=myba.raiseEvent(view, mCurEventName+"_touch", event.getAction(), event.getX(), event.getY(), event);
							if (ob != null){
								((Boolean) ob).booleanValue();
							}
						}
				
						
						switch(event.getAction()){
						case MotionEvent.ACTION_MOVE:	
							break;
						case MotionEvent.ACTION_CANCEL:
						// With a selection, the keyboard is shown if hidden and the event is
						// consumed; without one, returning false lets the view's own touch
						// handling also see the release.
						case MotionEvent.ACTION_UP:
							//end of a touch
							TouchIsActive=false;	
							if(ev.hasSelection()){
								if(!mKbValues.mKeyboardVisible) ShowKeyboard((EditText) view);
							}else{
								return false;
							}
							break;
						}
						return true;
					}
				}
			});
			
			// Raises <event>_focuschanged and decides whether losing focus should hide the
			// keyboard.
			view.setOnFocusChangeListener(new OnFocusChangeListener()
			{
				@Override
				public void onFocusChange(View v, boolean hasFocus){
					String mEventName=getViewEventName(view);	
					String mOldReg = GetRegisteredStatus((EditText) v);
					if(mOldReg.equals("neverregistered")) return;
					
					// Focus lost during a Prev/Next move with no keyboard showing: only the event
					// is raised.
					if(!hasFocus && !mKbValues.mKeyboardVisible && mKbValues.newViewFocused){
						if(myba.subExists(mEventName+"_focuschanged")){
							myba.raiseEvent(v, mEventName+"_focuschanged", hasFocus);								
						}
						return;
					}
					// Focus lost while a keyboard shows: it stays when a touch moves to a field
					// with the same layout or when Prev/Next moved focus; otherwise it is hidden.
					if((!hasFocus && mKbValues.mKeyboardVisible)){
						if((TouchIsActive && !KeyboardChange) || mKbValues.newViewFocused){
							 //new view focused
							if(myba.subExists(mEventName+"_focuschanged")){
								myba.raiseEvent(v, mEventName+"_focuschanged", hasFocus);								
							}
							return;
						}
						// When the touched field has another layout, ready is cleared and WaitFlag
						// set so that field's click waits for this hide to finish.
						if(TouchIsActive && KeyboardChange){
							mKbValues.ready=false;
							WaitFlag=true;
						}
						
						HideKeyboard();		    	    		
					}
					
					// Focus gained without a touch or a Prev/Next move makes this field current.
					if(hasFocus && !TouchIsActive && !mKbValues.newViewFocused) setCurrentEventName(v);
					
					if(myba.subExists(mEventName+"_focuschanged")){
						myba.raiseEvent(v, mEventName+"_focuschanged", hasFocus);	
					}					
				}
			});
			
			//onkeydone EVENT
			if(myba.subExists(mCurEventName+"_handleaction")){
				view.setOnEditorActionListener(new OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
						Object ob=myba.raiseEvent(v, mCurEventName+"_handleaction");
						if (ob != null){
							// The sub's Boolean tells the EditText whether the editor action was
							// consumed.
							return (Boolean) ob; //use the boolean value 
						}else{
							return false;
						}
					}
				});
			}
			
			//onTextChange
			if(myba.subExists(mCurEventName+"_textchanged")){
				TextWatcher w=new TextWatcher() {
					// The prefix is read once, when the watcher is built; old keeps the text from
					// before each change.
					private String en = getViewEventName(view);
					private CharSequence old;
					
					@Override
					public void onTextChanged(CharSequence s, int start, int before,int count) {}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,int after) {
						old=s.toString();
					}
					
					@Override
					public void afterTextChanged(Editable s) {	
						// The sub receives the text before and after the change, in that order.
						if(myba.subExists(en+"_textchanged")) myba.raiseEvent2(view, false, en+"_textchanged", true, old, view.getText().toString());
					}

				};
				view.addTextChangedListener(w);
				// Stored in the entry so UnregisterEditText can remove this watcher; the put
				// writes back the same entry object.
				v.Watcher=w;
				Registration.put(view.getId(), v);
			}
		}	
			
		// Restores the settings of the field that actually has focus.
		if(mFocusChanged){
			mCurEventName=mPrevEventName;
			mCurLayoutFile=mPrevLayoutFile;
			mCurShowCursor=mPrevShowCursor;
		}
		if(mShowKeyboard) ShowKeyboard(view);				
		return result;
	}
	/**
	 * Makes editText current and records layoutfile as its layout. change is true on the
	 * registration, touch and style paths and false on the layout-change path, which may hide and
	 * reshow a visible custom keyboard itself.
	 */
	private void setCurrentLayoutFile(EditText editText, String layoutfile, boolean change) {
		mCurEditText=editText;
		RegistrationValues mOldValues=(RegistrationValues) Registration.get(editText.getId());
		if(layoutfile.equals("standard")){
			mCurLayoutFile=layoutfile;
			String mOldReg=GetRegisteredStatus(editText);
			
			// Returns early when nothing would change: with change set, for a field already on
			// "standard"; without it, also for a field that is not registered.
			if((change && mOldReg.equals("standard"))||(!change && (mOldReg.equals("neverregistered") || mOldReg.equals("standard")))){
				return;
			}
			mOldValues.LayoutFile="standard";
			Registration.put(editText.getId(), mOldValues);

			boolean mCKBVisible=isCustomKeyboardVisible(); //save current state
			// The custom keyboard is hidden before soft input on focus is re-enabled, and shown
			// again afterwards through ShowKeyboard, which now opens the system keyboard.
			if(!change && mCKBVisible) hideCustomKeyboard();
			int inputT=editText.getInputType();
			SetShowSoftInputOnFocus(editText, true);
			editText.setRawInputType(inputT);		
			if(!change && mCKBVisible) ShowKeyboard(mCurEditText); 
		}else{
			mOldValues.LayoutFile=layoutfile;		
			Registration.put(editText.getId(), mOldValues);
		
			// Loading the keyboard XML happens before mCurLayoutFile is updated; the stored entry
			// already holds the new name.
			setCustomKeyboard(layoutfile);
			mCurLayoutFile=layoutfile;
		}
	}
	private void setCustomKeyboard(String curfile) {
		// The layout is looked up by name among the app package's xml resources.
		mCurKeyboard= new Keyboard(myba.activity, BA.applicationContext.getResources().getIdentifier(curfile,
				"xml", BA.packageName));
		mKeyboardView.setKeyboard(mCurKeyboard);	
		
		// Every newly loaded keyboard starts unshifted.
		mCaps=false;
		mCurKeyboard.setShifted(mCaps);
		mKeyboardView.invalidateAllKeys();
		// The measured height is stored and flagged so ExtBALayout uses it, not the view's current
		// height, when reporting the next opening of this keyboard.
		mKeyboardView.measure(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
		mKbValues.mKeyboardViewHeight=mKeyboardView.getMeasuredHeight();
		mKbValues.mKeyboardViewUpdated=true;
	}
	/**
	 * Copies the field's event name and cursor setting into the current values; soft input on
	 * focus follows mCurLayoutFile, the loaded layout, not the field's stored one. An unregistered
	 * view only becomes mCurEditText.
	 */
	private void setCurrentEventName(View view){
		mCurEditText=(EditText) view;
		RegistrationValues mOldValues=(RegistrationValues) Registration.get(view.getId());
		if(mOldValues != null){
			mCurViewID=view.getId();
			mCurEventName=mOldValues.EventName;
			mCurShowCursor=mOldValues.ShowCursor;
			if(mCurLayoutFile.equals("standard")){
				SetShowSoftInputOnFocus((EditText) view, true);
			}else{
				SetShowSoftInputOnFocus((EditText) view, false);
			}
		}
	}
	/**
	 * Returns false for a field that is not registered. Otherwise it removes the listeners and the
	 * entry and re-enables soft input on focus. If the keyboard was showing for this field, it is
	 * hidden, waited for and reopened; by then ShowKeyboard sees the field as unregistered and
	 * opens the system keyboard.
	 */
	public boolean UnregisterEditText(EditText editText){				
		RegistrationValues mOldValues=(RegistrationValues) Registration.get(editText.getId());
		boolean mCKBVisible=IsSoftKeyboardVisible();//save current state
		
		if(mOldValues != null){
			editText.setOnTouchListener(null);
			editText.setOnFocusChangeListener(null);
			editText.setOnClickListener(null);
			editText.setOnEditorActionListener(null);
			editText.removeTextChangedListener(mOldValues.Watcher);
			Registration.remove(editText.getId());
			
			if(mCKBVisible && mCurViewID == editText.getId()){
				mKbValues.ready=false;
				HideKeyboard();				
				waitForReady();
			}	
			
			int inputT=editText.getInputType();
			SetShowSoftInputOnFocus(editText, true);
			editText.setRawInputType(inputT);
			
			if(mCKBVisible && mCurViewID == editText.getId()) ShowKeyboard(editText);
			return true;
		}else{
			return false;
		}	
	}
	/**
	 * Updates an existing entry in place and returns false when there is none; blockClickEvent
	 * stops the next click from raising its event.
	 */
	private boolean changeRegistrationValues(View view, String EventName, String LayoutFile, boolean ShowCursor) {
		EditText EditView=null;
		EditView=(EditText) view;

		RegistrationValues mOldValues=(RegistrationValues) Registration.get(EditView.getId());
		if(mOldValues != null){
			mOldValues.EventName=EventName.toLowerCase(BA.cul);
			mOldValues.LayoutFile=LayoutFile;
			mOldValues.ShowCursor=ShowCursor;
			Registration.put(EditView.getId(), mOldValues);
			blockClickEvent=true;
			if(LayoutFile.equals("standard")){
				SetShowSoftInputOnFocus(EditView, true);
			}else{
				SetShowSoftInputOnFocus(EditView, false);
			}
			return true;
		}
		return false;
	}
	public boolean ChangeKeyboardLayout(EditText editText, String LayoutFile) {	
		boolean Found=true;		
		RegistrationValues mOldValues=(RegistrationValues) Registration.get(editText.getId());
		// isCurrent means this field owns the keyboard; isVisibleCurrent means it does and a
		// keyboard is showing.
		boolean isCurrent=(mCurViewID == editText.getId()?true:false);
		boolean isVisibleCurrent=(isCurrent && mKbValues.mKeyboardVisible?true:false);
		String mOldReg=GetRegisteredStatus(editText);
		
			if(mOldReg.equals("neverregistered")){
				Found=false;
				return Found;
			}
			
			// A registered field whose layout is unchanged is left alone, and the method still
			// returns true.
			if(kbchange(editText, LayoutFile)){			
				
				// Both branches act alike. For the visible current field: hide, wait, load and
				// reshow. For a field that is not current: only the stored name changes, and it
				// loads when the field next becomes current. For a current field with no keyboard
				// showing: load now.
				if(mOldReg.equals("standard")){	
					
					if(isVisibleCurrent){
						mKbValues.ready=false;
						HideKeyboard();
						waitForReady();
						setCurrentLayoutFile(editText, LayoutFile, false);
						ShowKeyboard(editText);
					}else if(!isCurrent){
						mOldValues.LayoutFile=LayoutFile;
						Registration.put(editText.getId(), mOldValues);
					}else{
						setCurrentLayoutFile(editText, LayoutFile, false);
					}
					
				}else{	
	
					if(isVisibleCurrent){
						mKbValues.ready=false;
						HideKeyboard();
						waitForReady();
						setCurrentLayoutFile(editText, LayoutFile, false);
						ShowKeyboard(editText);
					}else if(!isCurrent){
						mOldValues.LayoutFile=LayoutFile;
						Registration.put(editText.getId(), mOldValues);
					}else{
						setCurrentLayoutFile(editText, LayoutFile, false);
					}
				}
			}
		return Found;
	}
	/**
	 * True only for a registered field whose stored layout differs from LayoutFile.
	 */
	private boolean kbchange(View view, String LayoutFile) {
		RegistrationValues mOldValues=(RegistrationValues) Registration.get(view.getId());
		if(mOldValues != null){
			if(!mOldValues.LayoutFile.equals(LayoutFile)){
				return true;
			}
		}
		return false;
	}
	/**
	 * Returns the field's layout name, "standard", or the sentinel "neverregistered" that the rest
	 * of the class tests against.
	 */
	public String GetRegisteredStatus(EditText editText){
		RegistrationValues mOldValues=(RegistrationValues) Registration.get(editText.getId());
		if(mOldValues!=null){
			return mOldValues.LayoutFile;
		}else{
			return "neverregistered";
		}
	}
	public String GetCurLayoutFile(){
		return mCurLayoutFile;
	}
	/**
	 * Reads only the KeyboardView's own visibility, unlike IsSoftKeyboardVisible, which
	 * ExtBALayout derives from layout height for either keyboard.
	 */
	private boolean isCustomKeyboardVisible() {
		return mKeyboardView.getVisibility() == View.VISIBLE;
	}
	public boolean IsSoftKeyboardVisible(){
		return mKbValues.mKeyboardVisible;
	}
	public void ShowKeyboard(EditText editText){
		
		// An unregistered field just asks the system input method to show.
		if(GetRegisteredStatus(editText).equals("neverregistered")){
			myimm.showSoftInput(editText, 0);
		}else{	
			RegistrationValues mOldValues=(RegistrationValues) Registration.get(editText.getId());
			
			// Another field's layout is loaded first, so the keys match this field.
			if(!mOldValues.LayoutFile.equals(mCurLayoutFile)){
				setCurrentLayoutFile(editText, mOldValues.LayoutFile, false);
			}
			
			setCurrentEventName(editText);
			
			if(!editText.hasFocus()) editText.requestFocus();
			
			// setShowKeyboard marks a show that is part of a Prev/Next move, which ExtBALayout
			// pairs with the hide flag.
			if(mKbValues.newViewFocused) mKbValues.setShowKeyboard=true;
			else mKbValues.setShowKeyboard=false;
		
			if(mOldValues.LayoutFile.equals("standard")){
				myimm.showSoftInput(editText, 0);		
			}else{	
				mKeyboardView.setVisibility(View.VISIBLE);
				mKeyboardView.setEnabled(true);	
			}	
		}
	}
	/**
	 * Does nothing unless ExtBALayout has recorded a keyboard as visible; a visible custom view is
	 * hidden, otherwise the system keyboard is asked to hide for the root's window.
	 */
	public void HideKeyboard(){
		if(mKbValues.mKeyboardVisible) {
			if(isCustomKeyboardVisible()){
				hideCustomKeyboard();
			}else{
				myimm.hideSoftInputFromWindow((myba.vg).getWindowToken(), 0);
			}
		}
	}
	private void hideCustomKeyboard(){
		// Sets the hide flag that ExtBALayout's Prev/Next path checks.
		mKbValues.setHideKeyboard=true;
		mKeyboardView.setVisibility(View.GONE);
		mKeyboardView.setEnabled(false);
	}
	private void enableCustomKeyboard(View view, MotionEvent event, boolean ShowCursor) {		
		// For custom layouts, the system keyboard is dismissed on every touch event, before the
		// EditText processes the event.
		if(view != null && !mCurLayoutFile.equals("standard")){
			myimm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		
		((EditText) view).onTouchEvent(event);
		if(ShowCursor){
			((EditText) view).setCursorVisible(true);
		}else{
			((EditText) view).setCursorVisible(false);
		}
	}
	/**
	 * Returns "notfound" for a view without an entry.
	 */
	private String getViewEventName(View v){
		RegistrationValues val=(RegistrationValues) Registration.get(v.getId());
		if(val == null){ 
			return "notfound";
		}else{
			return val.EventName;
		}
	}
	/**
	 * A view without an entry shows its cursor.
	 */
	private boolean getShowCursor(View v){
		RegistrationValues val=(RegistrationValues) Registration.get(v.getId());
		if(val == null){ 
			return true;
		}else{
			return val.ShowCursor;
		}
	}
	/**
	 * Called through reflection because the method is named setSoftInputShownOnFocus on API 15 and
	 * setShowSoftInputOnFocus from API 16; below 15 nothing happens, and failures are logged, not
	 * thrown.
	 */
	private static void SetShowSoftInputOnFocus(EditText edittext, boolean val){
		if(Build.VERSION.SDK_INT == 15 ){
			try {
				Method  mMethod = EditText.class.getMethod("setSoftInputShownOnFocus", boolean.class);
				mMethod.setAccessible(true);
			    mMethod.invoke(edittext,val); 
			} catch (Exception e) {
			    Log.e("CustomKeyboard-library","This library needs android API-level >= 15 ",e);
			}  
		}
		if(Build.VERSION.SDK_INT >= 16 ){
			try {
				Method  mMethod = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
				mMethod.setAccessible(true);
			    mMethod.invoke(edittext,val); 
			} catch (Exception e) {
			    Log.e("CustomKeyboard-library","This library needs android API-level >= 15 ",e);
			}  	
		}
	}
	/**
	 * Replaces every existing filter on the field with this single length filter.
	 */
	public void SetLengthFilter(EditText editText, int maxsize){
		InputFilter[] FilterArray = new InputFilter[1];
	 	FilterArray[0] = new InputFilter.LengthFilter(maxsize);
	 	editText.setFilters(FilterArray);
	}
	/**
	 * Replaces the field's key listener; only the characters in AcceptedCharacters are accepted,
	 * and DefaultInputType is reported as its input type.
	 */
	public void SetCustomFilter(EditText editText, final int DefaultInputType, final String AcceptedCharacters){
		NumberKeyListener myKeyLis = new NumberKeyListener() {	
			@Override
			protected char[] getAcceptedChars() {
            return AcceptedCharacters.toCharArray();
			}
			@Override
			public int getInputType() {
            return DefaultInputType;
			} 
	    };
	    editText.setKeyListener(myKeyLis);
	}
	public void SetSelection(EditText editText, int start, int stop){
		editText.setSelection(start, stop);
	}
	public int GetSelectionEnd(EditText editText){
		return editText.getSelectionEnd();
	}
	public int GetSelectionStart(EditText editText){
		return editText.getSelectionStart();
	}
	/**
	 * With no selection, start equals end and nothing is deleted.
	 */
	public void DeleteSelection(EditText editText){
		editText.getText().delete(GetSelectionStart(editText), GetSelectionEnd(editText));
	}	
	public void ExtendSelection(EditText editText, int index){
		editText.extendSelection(index);
	}
	/**
	 * index is a character offset into the current text.
	 */
	public void InsertText(EditText editText, String Text, int index){
		editText.getText().insert(index, Text);
	}
	private void addHeightChangedEvent(final String eventname, final int ckbid, KeyboardValues mkbv) {
		// Skips wrapping when the root's parent is already a BALayout; heightLayout then stays
		// null.
		if(myba.vg.getParent() instanceof anywheresoftware.b4a.BALayout) return;
		
		heightLayout=new ExtBALayout(myba.context, eventname, ckbid, mkbv, myba);
		
		// ExtBALayout becomes the content view, and the root is re-added inside it with its old
		// width and height. adjustResize makes the window shrink the content when the system
		// keyboard opens, which ExtBALayout sees as a smaller measured height.
		mHostActivity.setContentView(heightLayout);
		
		BALayout.LayoutParams params = new BALayout.LayoutParams();
		params.height = myba.vg.getLayoutParams().height;
		params.width = myba.vg.getLayoutParams().width;
		myba.vg.setLayoutParams(params);
		
		heightLayout.addView(myba.vg);
		
		mHostActivity.getWindow().setSoftInputMode(mHostActivity.getWindow().getAttributes().softInputMode | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);	
	}
	/**
	 * getIdentifier returns 0 when no resource of that type and name exists.
	 */
	private int getResourceId(String subdir, String identifier){
		return BA.applicationContext.getResources().getIdentifier(identifier,subdir, BA.packageName);
	}
	/**
	 * Spins on B4A's DoEvents until ExtBALayout sets ready, which happens when the measured height
	 * grows or the custom view turns GONE; callers clear ready before hiding.
	 */
	private void waitForReady(){
		while(!mKbValues.ready){		
			Common.DoEvents();
		}
	}
	private void setCursorOneLineUp(EditText editText) {
		int cursorX = -1;
		int curLine = -1;
		int selectionStart = editText.getSelectionStart();
		Layout layout = editText.getLayout();

		curLine = layout.getLineForOffset(selectionStart);
		if (curLine > 0) {
			cursorX = selectionStart - layout.getLineStart(curLine);
			if (cursorX < layout.getLineVisibleEnd(curLine - 1)
					- layout.getLineStart(curLine - 1)) {
				editText.setSelection(cursorX
						+ layout.getLineStart(curLine - 1));
			} else {
				editText.setSelection(layout
						.getLineVisibleEnd(curLine - 1));
			}
		}
	}
	/**
	 * Same rule toward the next line: column 4 on a line starting at 0 goes to offset 4 past the
	 * next line's start, capped at its visible end; nothing happens on the last line.
	 */
	private void setCursorOneLineDown(EditText editText){
		int cursorX = -1;
		int curLine = -1;
		int selectionStart = editText.getSelectionStart();
		Layout layout = editText.getLayout();

		curLine = layout.getLineForOffset(selectionStart);
		if (curLine < layout.getLineCount() - 1) {
			cursorX = selectionStart - layout.getLineStart(curLine);

			if (cursorX < layout.getLineVisibleEnd(curLine + 1)
					- layout.getLineStart(curLine + 1)) {
				editText.setSelection(cursorX
						+ layout.getLineStart(curLine + 1));
			} else {
				editText.setSelection(layout
						.getLineVisibleEnd(curLine + 1));
			}
		}
	}
	/**
	 * Flags shared between CustomKeyboard and ExtBALayout; the layout pass writes the visibility
	 * and ready flags, and the keyboard methods write the request flags.
	 */
	private class KeyboardValues {
		public boolean mKeyboardVisible=false;
		public int mKeyboardViewHeight=0;
		/**
		 * Cleared by callers before a hide and set by ExtBALayout once the keyboard is gone.
		 */
		public boolean ready=false;
		/**
		 * True while a Prev/Next key moves the keyboard to another field.
		 */
		public boolean newViewFocused=false;
		public boolean mKeyboardViewUpdated = false;
		/**
		 * Layout of the field a Prev/Next move went to; ExtBALayout opens the custom keyboard for
		 * it unless it is "standard".
		 */
		public String focusedLayoutFile = "";
		
		private boolean setHideKeyboard = false;
		private boolean setShowKeyboard=false;
		/**
		 * Gate for height events from resizing by the system keyboard; set by the global layout
		 * listener and by touch-down.
		 */
		private boolean fireHeightChanged=true;
	}
	/**
	 * Per-field entry: lower-cased event prefix, layout name or "standard", cursor setting, and
	 * the text watcher if one was added.
	 */
	private class RegistrationValues {
		String EventName, LayoutFile;
		boolean ShowCursor;
		TextWatcher Watcher;
	}
	
	//height-changed events are only fired while a registered EditText has the focus
	private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			// Only a focused view of class exactly EditText updates the flag; other focused views
			// leave it as it was.
			View v = mHostActivity.getWindow().getCurrentFocus();
			if (v == null) return;
			if (v.getClass() == EditText.class) {
				if(GetRegisteredStatus((EditText) v).equals("neverregistered")){
					mKbValues.fireHeightChanged=false;
				}else{
					mKbValues.fireHeightChanged=true;
				}
			}
		}
	};
	
	private OnKeyboardActionListener mOnKeyboardActionListener = new OnKeyboardActionListener() {

		// Key codes a keyboard layout can give to navigation and editing keys; onKey and onRelease
		// act on them.
		public final static int CodePrev = 60000;
		public final static int CodeNext = 60005;
		public final static int CodeLeft = 60002; 
		public final static int CodeRight = 60003; 
		public final static int CodeAllLeft = 60001; 
		public final static int CodeAllRight = 60004;
		public final static int CodeClear = 60006;
		public final static int CodeUp = 60007;
		public final static int CodeDown = 60008;
		public final static int CodeReturn = 60009;

		@Override
		public void onKey(int primaryCode, int[] keyCodes) {
			// Key presses edit the window's focused view, and only when its class is exactly
			// EditText.
			View v = mHostActivity.getWindow().getCurrentFocus();
			boolean handled=false;
			if (v == null) return;
			if (v.getClass() == EditText.class) {
				EditText ev = (EditText) v;
				Editable editable = ev.getText();
	            // Used only for Done, to send an Enter key-down to the view.
	            BaseInputConnection connection= new BaseInputConnection(v, true);
	            int start = ev.getSelectionStart();
	            int end = ev.getSelectionEnd();
	            
				// Codes in the Unicode private-use range, or zero and below, count as control
				// keys. The 600xx navigation codes lie in that range, so they reach the cursor
				// cases in this switch.
				if((primaryCode >= 0xE000 && primaryCode <= 0xF8FF) || primaryCode <= 0){
					//standard control codes					
					if(myba.subExists(mKbEventName+"_keypressed")){
						// The sub receives the view's tag, the primary code and all codes;
						// returning True skips the built-in handling.
						Object ob=myba.raiseEvent(v, mKbEventName+"_keypressed", v.getTag(), primaryCode,keyCodes);
						if (ob != null){
							handled=(Boolean) ob;
						}
					}
					if(!handled){
						switch (primaryCode){
						case CodePrev:
						case CodeNext:
						case Keyboard.KEYCODE_ALT:
						case Keyboard.KEYCODE_MODE_CHANGE:
							 //nothing to do here, focus moves are handled in onRelease
							 break;
						// Delete removes the selection, or otherwise the character before the
						// caret.
						case Keyboard.KEYCODE_DELETE:
							 if (editable != null){
								 if(start != end) editable.delete(start, end);
								 else if(start > 0) editable.delete(start - 1, start);
							 }
							 break;  
						case Keyboard.KEYCODE_DONE:
							  connection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)); 
							  break;
						case Keyboard.KEYCODE_CANCEL:
							 HideKeyboard();
							 break;
						// Shift toggles mCaps and redraws the keys in the new case.
						case Keyboard.KEYCODE_SHIFT:
							mCaps=!mCaps;
							mCurKeyboard.setShifted(mCaps);
							mKeyboardView.invalidateAllKeys();
							 break;
						case CodeAllLeft:
							ev.setSelection(0);
							break;
						case CodeAllRight:
							ev.setSelection(ev.length());
							break;
						case CodeLeft:
							if(start > 0) ev.setSelection(start-1);
							break;
						case CodeRight:
							if(start < ev.length()) ev.setSelection(start+1);
							break;
						case CodeClear:
							if(editable != null) editable.clear();
							break;
						case CodeUp:
							setCursorOneLineUp(ev);
							break;
						case CodeDown:
							setCursorOneLineDown(ev);
							break;
						case CodeReturn:
							editable.insert(start, "\n");
							break;
						default:
							// Other codes in this range are inserted as a character at the
							// selection start, upper-cased when shift is on, without replacing the
							// selection.
							char code = (char) primaryCode;
							if (Character.isLetter(code) && mCaps){
								editable.insert(start, Character.toString(Character.toUpperCase(code)));
							} else {
								editable.insert(start, Character.toString(code));
							}
							break;
						}
					}
				}else{
					if(myba.subExists(mKbEventName+"_keypressed")){
						Object ob=myba.raiseEvent(v, mKbEventName+"_keypressed", v.getTag(), primaryCode,keyCodes);
						if (ob != null){
							handled=(Boolean) ob;
						}
					}
					if(!handled){//no customevent handled the action
						// Ordinary codes replace the selection and insert at its start. Example:
						// with "abc" and "b" selected (1 to 2), pressing x gives "axc".
						if(end > start) editable.delete(start, end);
						char code = (char) primaryCode;
						if (Character.isLetter(code) && mCaps){
							editable.insert(start, Character.toString(Character.toUpperCase(code)));
						} else {
							editable.insert(start, Character.toString(code));
						}
					}
				}
			}		
		}
		@Override
		public void onPress(int primaryCode) {
			View v = mHostActivity.getWindow().getCurrentFocus();
			if (v == null) return;
			if (v.getClass() == EditText.class) {
				// Code 0 gets no vibration.
				if (mHapticFeedback && primaryCode != 0) {
					mKeyboardView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
				}
				if(myba.subExists(mKbEventName+"_onkeydown")){
					myba.raiseEvent(v, mKbEventName+"_onkeydown", v.getTag(), primaryCode);
				}
			}
		}
		@Override
		public void onRelease(int primaryCode) {
			View v = mHostActivity.getWindow().getCurrentFocus();		
			if (v == null) return;
			if(v.getClass() == EditText.class){
				EditText ev = (EditText) v;
				if(myba.subExists(mKbEventName+"_onkeyup")){
					myba.raiseEvent(v, mKbEventName+"_onkeyup", v.getTag(), primaryCode);
				}
				// Prev and Next move focus on release, to the previous or next focusable view, and
				// only when that view is exactly an EditText.
				switch (primaryCode) {
				case CodePrev:
					 View prev=ev.focusSearch(View.FOCUS_BACKWARD);
					 if(prev != null && prev.getClass() == EditText.class) changeEditText((EditText) prev);
					 return;
				case CodeNext:
					 View next=ev.focusSearch(View.FOCUS_FORWARD);
					 if(next != null && next.getClass() == EditText.class) changeEditText((EditText) next);
					 return;
				default:
					 return;
				}
			}			
		}
		@Override
		public void onText(CharSequence text) { }
		@Override
		public void swipeLeft() { }
		@Override
		public void swipeRight() { }
		@Override
		public void swipeDown() { }
		@Override
		public void swipeUp() { }
	};
	
	/**
	 * Focus just moves when the target is registered with the current layout, or is unregistered
	 * while "standard" is current. In the other cases the keyboard is hidden and ShowKeyboard
	 * reopens the right one for the target; for an unregistered field that is the system keyboard.
	 */
	private void changeEditText(EditText ev){
		if(!kbchange(ev, mCurLayoutFile)){
			if(!GetRegisteredStatus(ev).equals("neverregistered") || mCurLayoutFile.equals("standard")){
				KeyboardChange=false;
			}else{
				KeyboardChange=true;
			}
		}else{
			KeyboardChange=true;
		}
		// Tells the focus listener and ExtBALayout that a Prev/Next move is in progress.
		mKbValues.newViewFocused=true;
		mKbValues.focusedLayoutFile=GetRegisteredStatus(ev);
		if(KeyboardChange){
			HideKeyboard();
			mKbValues.newViewFocused=true;
			ev.requestFocus();
			ShowKeyboard(ev);
		}else{
			 ev.requestFocus();
			 // Cleared right away on a plain move, since no hide and show pair follows for
			 // ExtBALayout to reset it.
			 mKbValues.newViewFocused=false;
		}
	}
	/**
	 * Used while inflating style layouts, where it builds the KeyboardView itself.
	 */
	private class MyFactory implements  LayoutInflater.Factory{

		final private HashMap<String, Class<?>> wrappers;
		
		MyFactory(){
			wrappers=new HashMap<String, Class<?>>();
			wrappers.put("android.inputmethodservice.KeyboardView", KeyboardView.class);
		}
		@Override
		public View onCreateView(String name, Context context, AttributeSet attrs) {	
			View v=null;
			
			Class<?> GivenClass=wrappers.get(name);
			if(GivenClass !=null){
				// Only KeyboardView elements carrying an android:tag are built here; returning
				// null leaves other views to the inflater's default creation.
				if(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "tag")== null){
					 return v;
				 }
		
			        try {
			            // Built through the (Context, AttributeSet) constructor with the B4A
			            // context; any failure becomes an unchecked exception.
			            return (KeyboardView) Class.forName("android.inputmethodservice.KeyboardView")
			                    .getConstructor(mConstructorSignature)
			                    .newInstance(new Object[]{myba.context, attrs});
			        } catch (Exception e) {
			            throw new RuntimeException(e);
			        }
			}
			
			return v;
		}
	}
	/**
	 * Root wrapper that compares its measured height and the KeyboardView's visibility on each
	 * measure pass, and from those raises heightchanged and sets the shared visibility and ready
	 * flags.
	 */
	static class ExtBALayout extends BALayout {
		/**
		 * lastHeight of -1 means no pass has run yet; lastckbv is the keyboard view's visibility
		 * at the last check; lastckbheight is the height last reported for the custom keyboard.
		 */
		private int lastHeight=-1, lastckbv=View.GONE, curckbv=View.GONE, lastckbheight=0;
		private final String eventName;
		/**
		 * Public so that ChangeKeyboardStyle can point it at the new keyboard view.
		 */
		public int ckbid;
		private final KeyboardValues mkbv;
		private final BA ba;
		
		public ExtBALayout(Context context, String eventname, int keyboardid, KeyboardValues mKbv, BA ba) {
			super(context);
			eventName=eventname;
			ckbid=keyboardid;
			mkbv=mKbv;
			this.ba=ba;
		}
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int difference;

			int curheight= MeasureSpec.getSize(heightMeasureSpec);
			View v = ba.activity.getWindow().getCurrentFocus();	
			
			// A change in height means the system keyboard opened or closed. Example: 1200 to 700
			// raises heightchanged(700, 1200) and marks it visible; going back to 1200 marks it
			// hidden and sets ready. The event is raised only when fireHeightChanged is set.
			if(curheight != lastHeight && lastHeight != -1){			
				if(ba.subExists(eventName+"_heightchanged") && mkbv.fireHeightChanged) ba.raiseEvent(null, eventName+"_heightchanged", curheight, lastHeight);

				if(curheight < lastHeight) {
					mkbv.mKeyboardVisible=true;
				}else{
					mkbv.mKeyboardVisible=false;
					mkbv.ready=true;
				}
			}else if(v != null && v.getClass() == EditText.class || mkbv.newViewFocused){		
				
				curckbv=ba.vg.findViewById(ckbid).getVisibility();		
				// Uses the height measured at the last layout load when one is pending, otherwise
				// the view's laid-out height.
				if(!mkbv.mKeyboardViewUpdated){
					difference=ba.vg.findViewById(ckbid).getHeight();
				}else {
					difference= mkbv.mKeyboardViewHeight;
				}
				
				// A Prev/Next move that both hid and showed a keyboard raises a closing event for
				// the old keyboard. It then raises an opening event only if the new field uses a
				// custom layout, and clears the move's flags.
				if(mkbv.setShowKeyboard & mkbv.setHideKeyboard & mkbv.newViewFocused) {
					
					if(ba.subExists(eventName+"_heightchanged")) ba.raiseEvent(null, eventName+"_heightchanged", curheight,curheight-lastckbheight);
					
					lastckbheight=0;
					mkbv.setHideKeyboard=false;
					
					if(!mkbv.focusedLayoutFile.equals("standard")){
						if(ba.subExists(eventName+"_heightchanged")) ba.raiseEvent(null, eventName+"_heightchanged", curheight-difference,curheight);
						mkbv.mKeyboardVisible=true;
						lastckbheight=difference;
					}else{
						mkbv.mKeyboardVisible=false;
					}
					mkbv.setShowKeyboard=false;	
					mkbv.newViewFocused=false;
					lastckbv=curckbv;
				}
				
				// Visibility changes raise events without checking fireHeightChanged. Example:
				// with curheight 1200 and a 400-pixel keyboard, showing raises (800, 1200) and
				// hiding raises (1200, 800) and sets ready.
				if  (curckbv != lastckbv){
					if( curckbv == View.GONE){
						if(ba.subExists(eventName+"_heightchanged")) ba.raiseEvent(null, eventName+"_heightchanged", curheight,curheight-difference);
						mkbv.mKeyboardVisible=false;
						lastckbheight=0;
						mkbv.ready=true;
					}else if(curckbv == View.VISIBLE){
						if(ba.subExists(eventName+"_heightchanged")) ba.raiseEvent(null, eventName+"_heightchanged", curheight-difference,curheight);	
						mkbv.mKeyboardVisible=true;
						lastckbheight=difference;
						mkbv.mKeyboardViewUpdated=false;
					}
					lastckbv=curckbv;           
				}   			         
			}
			// Updated on every pass so the next pass compares against this height.
			lastHeight=curheight;
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
