package app.callback2

import io.reactivex.disposables.Disposable

interface VersionCallback<T> {

   /**
    * Version info and install path arrive together; either may be null.
    */
   fun onVersionLoaded( verInfoBean :T?,installPath:String?)

    fun fail(msg:String?)

    fun subDis(d:Disposable?)



}
