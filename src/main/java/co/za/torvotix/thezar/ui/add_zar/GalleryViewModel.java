/*
 * Holds one LiveData string, set to a fixed placeholder text when the ViewModel is constructed.
 */
package co.za.torvotix.thezar.ui.add_zar;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

class GalleryViewModel extends ViewModel {
    private final MutableLiveData<String> mText;

    public GalleryViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is gallery fragment");
    }
}
