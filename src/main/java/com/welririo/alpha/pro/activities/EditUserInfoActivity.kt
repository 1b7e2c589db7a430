/*
 * Lets a signed-in user view and change their profile. initView asks UserSelfViewModel for the
 * profile using the cached email and password, then wires each row to a dialog, picker or screen
 * that sends one change back through the same view model. Two LiveData streams drive the screen.
 * userInfoBean refills the rows and reveals the content, while loadState turns the outcome of the
 * four setters into toasts. Password and email changes are handed off to ComposeActivity.
 */
package com.welririo.alpha.pro.activities

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.welririo.alpha.pro.R
import com.welririo.alpha.pro.common.SelectDialogInfoBean
import com.welririo.alpha.pro.common.isFail
import com.welririo.alpha.pro.common.isSuccess
import com.welririo.alpha.pro.databinding.ActivityEditUserInfoBinding
import com.welririo.alpha.pro.dialogs.EditTextCenterDialog
import com.welririo.alpha.pro.dialogs.SelectCenterDialog
import com.welririo.alpha.pro.ui.base.BaseActivity
import com.welririo.alpha.pro.ui.common.fullScreen
import com.welririo.alpha.pro.ui.common.showToast
import com.welririo.alpha.pro.ui.model.UserSelfViewModel
import com.welririo.alpha.pro.ui.widgets.StateLayout
import com.welririo.alpha.pro.utils.CacheUtil
import com.yalantis.ucrop.UCrop
import engine.PictureImageEngine

class EditUserInfoActivity : BaseActivity() {

	/**
	 * The first access to binding runs fullScreen and sets the content view, and later accesses
	 * reuse the same instance. The first access in initView is binding.root, so this happens
	 * before any view is touched.
	 */
	private val binding: ActivityEditUserInfoBinding by lazy {
		fullScreen()
		ActivityEditUserInfoBinding.inflate(layoutInflater).apply {
			setContentView(root)
		}
	}
	
	private val viewModel: UserSelfViewModel by viewModels()
	
	override fun initView() {
		// The loading state stays up until the first userInfoBean value reaches the observer
		// below.
		val stateLayout = StateLayout(this).build(binding.root).showLoading()
		
		//获取个人信息
		viewModel.info(CacheUtil.userEmail,CacheUtil.userPassword)
		
		//更改昵称
		binding.nameLayout.setOnClickListener {
			EditTextCenterDialog(this).setTitleText("修改用户名")
				.setFirstEditTextHint("用户名")
				.setEditTextNum(0)
				.setFirstEditText(binding.nameText.text.toString())
				.setRightButtonText("修改")
				.setLeftButtonText("取消")
				.setIsAutoDismiss(true)
				.setOnButtonClickListener(object : EditTextCenterDialog.OnEditTextCenterButtonListener{
					override fun onRightButtonClick(
						view: View,
						editTextCenterDialog: EditTextCenterDialog
					) {
						viewModel.setName(CacheUtil.userEmail,CacheUtil.userPassword,editTextCenterDialog.getFirstEditText())
					}

					override fun onLeftButtonClick(
						view: View,
						editTextCenterDialog: EditTextCenterDialog
					) {

					}
				})
				.build().show()
		}
		
		//更改性别
		binding.sexLayout.setOnClickListener {
			// Each entry's third argument is the value compared with the stored sex and passed to
			// setSex. "保密" maps to an empty string, which matches the observer that shows "保密" for
			// an empty sex.
			val list = arrayListOf(
				SelectDialogInfoBean(
					"男",
					null,
					"男"
				), SelectDialogInfoBean(
					"女",
					null,
					"女"
				), SelectDialogInfoBean(
					"保密",
					null,
					""
				)
			)
			// Picks the preselected row. A stored sex of "女" gives 1 and an empty one gives 2.
			// With no info loaded yet or an unmatched value, index stays -1.
			var index = list.indexOfLast { item ->
				var result = false
				 viewModel.userInfoBean.value?.let {
					 result = item.value == it.sex
				 }
				result
			}
			SelectCenterDialog(this).setTitleText("修改性别")
				.setDefaultChecked(index)
				.setLeftButtonText("取消")
				.setRightButtonText("修改")
				.setSelectState(1)
				.updateValue(list)
				.setIsAutoDismiss(true)
				.setOnSelectedListener(object : SelectCenterDialog.OnSelectedListener{
					override fun onClick(
						view: View,
						selectCenterDialog: SelectCenterDialog,
						positions: ArrayList<Int>,
						result: ArrayList<String>
					) {
						// Passes the first selected value, so choosing "保密" sends an empty string.
						viewModel.setSex(
							CacheUtil.userEmail,
							CacheUtil.userPassword,
							result[0]
						)
					}
				}).build().show()
		}
		
		//更改个性签名
		binding.signatureLayout.setOnClickListener {
			EditTextCenterDialog(this).setTitleText("修改个性签名")
				.setFirstEditTextHint("个性签名")
				.setEditTextNum(0)
				.setFirstEditText(binding.signatureText.text.toString())
				.setRightButtonText("修改")
				.setLeftButtonText("取消")
				.setIsAutoDismiss(true)
				.setOnButtonClickListener(object : EditTextCenterDialog.OnEditTextCenterButtonListener{
					override fun onRightButtonClick(
						view: View,
						editTextCenterDialog: EditTextCenterDialog
					) {
						viewModel.setSignature(CacheUtil.userEmail,CacheUtil.userPassword,editTextCenterDialog.getFirstEditText())
					}

					override fun onLeftButtonClick(
						view: View,
						editTextCenterDialog: EditTextCenterDialog
					) {

					}
				})
				.build().show()
		}
		
		//更改头像
		binding.avatarLayout.setOnClickListener {
			PictureSelector.create(this)
				.openGallery(SelectMimeType.ofImage())
				.setImageEngine(PictureImageEngine.create())
				.setMaxSelectNum(1)
				.setCropEngine { fragment: Fragment, sourceUri: Uri, destinationUri: Uri, dataSource: ArrayList<String>, requestCode: Int ->
					val options = UCrop.Options()
					options.setCompressionFormat(Bitmap.CompressFormat.JPEG)
					options.setCompressionQuality(66)
					options.setLogoColor(getColor(R.color.theme_blue))
					options.setActiveControlsWidgetColor(getColor(R.color.theme_blue))
					val uCrop = UCrop.of(sourceUri, destinationUri, dataSource)
					uCrop.withOptions(options)
					uCrop.withAspectRatio(1F, 1F)
					uCrop.start(fragment.requireContext(), fragment, requestCode)
				}
				.forResult(object : OnResultCallbackListener<LocalMedia> {
					override fun onResult(result: ArrayList<LocalMedia>?) {
						// Passes the cropped file's path rather than the original. A null result
						// list passes null on to setAvatar.
						viewModel.setAvatar(CacheUtil.userEmail,CacheUtil.userPassword,result?.get(0)?.cutPath)
					}

					override fun onCancel() {

					}
				})
		}
		
		//修改密码
		binding.passwordLayout.setOnClickListener {
			ComposeActivity.actionStart(this, ComposeActivity.SCREEN_EDIT_PASSWORD)
		}
		
		//修改邮箱
		binding.emailLayout.setOnClickListener {
			ComposeActivity.actionStart(this, ComposeActivity.SCREEN_SET_EMAIL)
		}
		
		//显示邮箱
		binding.emailText.text = CacheUtil.userEmail
		
		//监听个人信息数据变化
		viewModel.userInfoBean.observe(this){
			binding.nameText.text = it.name
			// An empty sex is shown as "保密", mirroring the empty value used for that option in the
			// picker.
			binding.sexText.text = it.sex.ifEmpty {
				"保密"
			}
			binding.signatureText.text = it.signature
			// Memory and disk caches are both skipped, so an avatar replaced under the same
			// address is fetched again. The current drawable is reused as the placeholder, so the
			// old picture stays visible while the new one loads.
			Glide.with(this)
				.load(it.avatar)
				.circleCrop()
				.placeholder(binding.avatarIcon.drawable)
				.apply(RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
				.into(binding.avatarIcon)
			stateLayout.showContent()
		}
		
		//监听个人信息设置请求
		viewModel.loadState.observe(this){
			// Only outcomes keyed by the four setter names raise a toast. Any other state, such as
			// the one from the initial info load, falls through with no message.
			when{
				it.isSuccess("setName")||it.isSuccess("setSignature")||it.isSuccess("setSex")||it.isSuccess("setAvatar")->{
					showToast("修改成功！")
				}
				it.isFail("setName")||it.isFail("setSignature")||it.isFail("setSex")||it.isFail("setAvatar")->{
					showToast("修改失败！")
				}
			}
		}
		
	}
	
	companion object {
		/**
		 * Starts this screen with no extras, because the screen reads the user's credentials from
		 * CacheUtil instead.
		 */
		fun actionStart(context: Context) {
			context.startActivity(Intent(context, EditUserInfoActivity::class.java))
		}
	}
	
}
