/*
 * Picks the card locale, decides whether bundled card zips must be installed, and installs them.
 * Each zip is copied from the locale's asset folder into zip storage and unpacked into a folder
 * named cards_ plus the card id. Its JSON text entry is then parsed into a card and a word list,
 * saved through CardManager and WordManager. listCardZips must run before loadCardVersions and
 * installCards, because it sets the asset folder they read. loadCardVersions fills the update-time
 * maps that decide, for each card, whether to skip, reinstall or remove it. Storage checks keep a
 * 52428800-byte (50 MiB) reserve and report a shortage through a SpaceCallback instead of
 * throwing.
 */
package com.talnero.showme;

import android.content.Context;
import android.content.res.AssetManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONObject;

/** Helper methods for installing topic cards on the device. */
public class TopicCardUtils {

  /**
   * Asset folder cards/cards_ plus the locale, set as a side effect of listCardZips and read by
   * loadCardVersions, getAssetSize and copyAssetCards.
   */
  private static String cardsDir;

  /** The country code for the current user. */
  public static String countryCode = "unknow";

  /**
   * Used until detectLocale finds a tag with cards, and also its final fallback.
   */
  public static String localeTag = "en-us";

  // Keep a list of card activity for when they were last updated;
  // if they have been updated since we last installed, re-install.
  private static Map<String, Long> updateTimes = new HashMap<String, Long>();
  /**
   * Ids listed with utype 2 in cardversion.txt; cards with these ids are removed rather than
   * installed.
   */
  private static Map<String, Long> forceUpdateTimes = new HashMap<String, Long>();

  /**
   * Tries the language plus the network country first, then the language plus the configured
   * locale's country, and keeps the first tag that hasCardsFor accepts; otherwise it falls back to
   * en-us. A null locale or an empty language returns early and leaves localeTag as it was.
   */
  public static void detectLocale(Context context) {
    TelephonyManager telephonyManager =
        (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    String simCountry = telephonyManager.getNetworkCountryIso();

    countryCode = TextUtils.isEmpty(simCountry) ? "unknow" : StringFormatter.format(simCountry);
    Locale locale = context.getResources().getConfiguration().locale;
    if (locale == null) {
      return;
    }
    String language = locale.getLanguage();
    String country = locale.getCountry();
    if (TextUtils.isEmpty(language)) {
      return;
    }

    if (!countryCode.equals("unknow")) {// 国家码可用，用其做第一优先网络匹配
      localeTag = language + "-" + countryCode;
      if (hasCardsFor(context, localeTag)) {
        return;
      }
    }

    if (!TextUtils.isEmpty(country)) {// 备选方案
      // countryCode is overwritten here even if this tag is then rejected and en-us is chosen.
      countryCode = StringFormatter.format(country);
      localeTag = language + "-" + StringFormatter.format(country);
      if (hasCardsFor(context, localeTag)) {
        return;
      }
    }
    localeTag = "en-us";
  }

  public static void syncCards(Context context) {
    // A missing version string, or one that differs from the stored one, clears the loaded flag
    // for the current locale and re-enables the rating prompt, so the next loadTopicCards
    // reinstalls from assets.
    String nowAPK = CommonUtils.getVersionNameAndCode(context);
    if (TextUtils.isEmpty(nowAPK)) {
      AppPrefs.setLoadLocalCard(context, localeTag, false);
      AppPrefs.setShowRating(context, true);
    } else {
      if (!nowAPK.equals(AppPrefs.getApkVersion(context))) {
        AppPrefs.setLoadLocalCard(context, localeTag, false);
        AppPrefs.setShowRating(context, true);
      }
    }
    // An empty card table also forces a reinstall, whatever the version check decided.
    if (CardManager.getExisting().getLocalCards(localeTag).size() == 0) {
      // 数据库的卡包为0
      AppPrefs.setLoadLocalCard(context, localeTag, false);
    }
    // The current version is stored last, so the comparison above sees the value saved on the
    // previous run.
    AppPrefs.setApkVersion(context, CommonUtils.getVersionNameAndCode(context));
  }

  /**
   * Whether or not we have access to cards for the specified locale. The cards may live in the app
   * as assets or as data in the database.
   */
  private static boolean hasCardsFor(Context context, String locale) {
    // Check the database first, then the assets.
    boolean hasCards = true;
    // Any card already stored for the locale counts. Only when none are stored are the asset names
    // searched; for example, fr-fr matches cards_fr-fr. A failure to list the assets means no
    // cards.
    if (CardManager.getExisting().getLocalCards(locale).size() == 0) {
      AssetManager assetManager = context.getAssets();

      try {
        String[] cards = assetManager.list("cards");
        hasCards = false;
        for (String card : cards) {
          if (card.contains(locale)) {
            hasCards = true;
            break;
          }
        }
      } catch (IOException e) {
        hasCards = false;
      }
    }

    return hasCards;
  }

  /**
   * Load topic cards. If local cards are already loaded, report that at once; otherwise install
   * the cards from assets in the background.
   */
  public static void loadTopicCards(Context context, TopicCardsListener listener) {
    // Installing is skipped only when the loaded flag is set and the card table is not empty.
    if (AppPrefs.isLoadLocalCard(context, localeTag)
        && CardManager.getExisting().getLocalCards(localeTag).size() != 0) {
      // Local cards already loaded.
      listener.onFinished(false);
    } else {
      TaskRunner.run(new CardsInstallTask(context, listener));
    }
  }

  /** Return the list of zip files in assets. */
  static ArrayList listCardZips(Context context, String locale) {
    ArrayList cardZips = new ArrayList();
    try {
      // Other methods depend on this side effect; see cardsDir.
      cardsDir = "cards/cards_" + locale;
      // Only .zip names are kept; a listing failure yields an empty list, which CardsInstallTask
      // treats as nothing to install.
      for (String asset : context.getAssets().list(cardsDir)) {
        if (asset.endsWith(".zip")) {
          cardZips.add(asset);
        }
      }
    } catch (IOException ignored) {
    }
    return cardZips;
  }

  static void loadCardVersions(Context context) {
    try {
      // Expects a JSON array of objects with id, utime and utype; any read or parse error stops
      // the loop silently and keeps the entries already stored.
      String cardVersion = readStream(context.getAssets().open(cardsDir + File.separator + "cardversion.txt"));
      if (!TextUtils.isEmpty(cardVersion)) {
        JSONArray jsonArray = new JSONArray(cardVersion);
        for (int i = 0; i < jsonArray.length(); i++) {
          JSONObject objectJson = (JSONObject) jsonArray.get(i);
          String id = "";
          // A missing utime counts as 0 and a missing utype as 1.
          long time = 0L;
          int utype = 1;
          if ((objectJson.has("id")) && !CommonUtils.isEmpty(objectJson.getString("id"))) {
            id = objectJson.getString("id");
          }
          if (TextUtils.isEmpty(id)) {
            continue;
          }
          if (objectJson.has("utime")) {
            time = objectJson.getLong("utime");
          }
          if (objectJson.has("utype")) {
            utype = objectJson.getInt("utype");
          } else {
            utype = 1;
          }
          // utype values other than 1 and 2 are skipped.
          if (utype == 1) {
            updateTimes.put(id, time);
          } else if (utype == 2) {
            forceUpdateTimes.put(id, time);
          }
        }
      }
    } catch (Exception e) {
    }
  }

  /**
   * Returns true for skipped or removed cards too. For assets, cardFileName is a name inside
   * cardsDir and is copied to zip storage first; otherwise it is a path already in zip storage and
   * only its last segment is used. Unpacked files land in cards_ plus cardId, while parseCardInfo
   * resolves paths under the zip name without its extension, so the two agree when the file is
   * named cards_abc.zip for card abc.
   */
  public static boolean installCards(
      Context context,
      String locale,
      String cardFileName,
      String cardId,
      boolean fromAsset,
      SpaceCallback spaceCallback) {
    boolean success = true;
    String zipFileName = null;
    try {
      if (fromAsset) {
        // 0 means the card is installed and current, 2 means forced removal, and 1 means install.
        int needUpdateCard = getCardUpdateState(cardId);
        if (needUpdateCard == 0) {
          return true;
        } else if (needUpdateCard == 2) {
          // Removes the database row and the unpacked folder; the asset is not copied.
          CardManager.getExisting().removeCard(cardId);
          deleteCards("cards_" + cardId);
          return true;
        }
        // For example, cards_abc.zip becomes cards_abc.
        zipFileName = cardFileName.substring(0, cardFileName.lastIndexOf("."));
        // On a shortage, this returns without copying after notifying the callback; unzipCards
        // then finds no file and fails.
        copyAssetCards(context, cardFileName, cardFileName, spaceCallback);
      } else {
        cardFileName = cardFileName.substring(cardFileName.lastIndexOf("/") + 1);
        zipFileName = cardFileName.substring(0, cardFileName.lastIndexOf("."));
      }
      if (!unzipCards(context, cardFileName, cardId, spaceCallback)) {
        Logger.d("TopicCardsUtils:", cardFileName + "解压缩失败");
        success = false;
      } else {
        String currentZipTxt = findTxtEntry(context, cardFileName, cardId, fromAsset, spaceCallback);
        if (CommonUtils.isEmpty(currentZipTxt)) {
          success = false;
        } else {
          // Deletes the archive and its numbered copies once the card is saved. The unpacked
          // directory stays, because the card's paths point into it.
          if (parseCardInfo(context, locale, cardId, zipFileName, currentZipTxt)) {
            removeCardArchives(cardId);
          } else {
            success = false;
          }
        }
      }
    } catch (Exception e) {
      // Any exception, including a failed copy, marks the install as failed instead of
      // propagating.
      e.printStackTrace();
      success = false;
    }
    return success;
  }

  /**
   * Example: a stored card with uTime 100 and an asset utime of 200 gives 1; equal times or no
   * asset entry give 0; a card not yet stored gives 1; a force entry gives 2 regardless of the
   * times.
   */
  private static int getCardUpdateState(String cardId) {
    int needUpdate = 1;
    if (forceUpdateTimes.containsKey(cardId)) {
      needUpdate = 2;
    } else {
      // Compare the installed card's update time with the one listed in the assets.
      long assetTime = 0L;
      CardsData card = CardManager.getExisting().getCardById(cardId);
      if (card != null) {
        long localUTime = card.uTime;
        needUpdate = 0;
        if (updateTimes.containsKey(cardId)) {
          assetTime = updateTimes.get(cardId);
          if (assetTime > localUTime) {// 需要升级
            needUpdate = 1;
          }
        }
      }
    }
    return needUpdate;
  }

  private static boolean parseCardInfo(
      Context context, String locale, String cardId, String zipFileName, String currentZipTxt) {
    boolean success = false;
    // Media paths below are prefixed with this unpacked-folder path; cover_img is stored as given.
    String baseDir = StorageManager.getFile(ContentType.ZIP, zipFileName).getPath() + File.separator;
    StorageFile txtFileEntryPath = getZipFile(ContentType.ZIP, zipFileName, currentZipTxt);

    // 开始解析txt实体，放到数据库中
    try {
      InputStream inStream = new FileInputStream(txtFileEntryPath.toFile());
      String json = readStream(inStream);
      if (TextUtils.isEmpty(json)) {
        return false;
      } else {
        JSONObject allInfoJson = new JSONObject(json);
        Logger.i("cards:", allInfoJson.toString());
        // Requires a cardObj object and a cardConList array; if either is missing, an exception is
        // thrown and the method returns false.
        JSONObject cardObject = allInfoJson.getJSONObject("cardObj");
        BinaryData binaryData = new BinaryData();
        if (cardObject.has("id")) {
          binaryData.put("id", cardObject.getString("id"));
        }
        CardsData card = new CardsData(binaryData, null);
        if (cardObject.has("name")) {
          card.cardName = cardObject.getString("name");
        }
        if (cardObject.has("des")) {
          card.des = cardObject.getString("des");
        }
        if (cardObject.has("num")) {
          card.num = cardObject.getString("num");
        }
        if (cardObject.has("cover_img")) {
          card.coverImgPath = cardObject.getString("cover_img");
        }
        if (cardObject.has("img") && !CommonUtils.isEmpty(cardObject.getString("img"))) {
          card.setImgPath(baseDir + cardObject.getString("img"));
        }
        if (cardObject.has("charge_type")) {
          card.chargeType = cardObject.getString("charge_type");
        }
        if (cardObject.has("type")) {
          card.cardType = cardObject.getString("type");
        }
        if (cardObject.has("utime")) {
          card.uTime = cardObject.getLong("utime");
        }
        if (cardObject.has("ctime")) {
          card.cTime = cardObject.getLong("ctime");
        }
        if (cardObject.has("pass_sound")
            && !CommonUtils.isEmpty(cardObject.getString("pass_sound"))) {
          card.passPath = baseDir + cardObject.getString("pass_sound");
        }
        if (cardObject.has("ok_sound") && !CommonUtils.isEmpty(cardObject.getString("ok_sound"))) {
          card.okPath = baseDir + cardObject.getString("ok_sound");
        }
        if (cardObject.has("endtime_sound")
            && !CommonUtils.isEmpty(cardObject.getString("endtime_sound"))) {
          card.endPath = baseDir + cardObject.getString("endtime_sound");
        }
        if (cardObject.has("countdown_sound")
            && !CommonUtils.isEmpty(cardObject.getString("countdown_sound"))) {
          card.countDownPath = baseDir + cardObject.getString("countdown_sound");
        }
        card.downStatus = 1;
        card.language = locale;
        JSONArray cardList = allInfoJson.getJSONArray("cardConList");
        // 处理卡片数据
        List<CardResult> words = new ArrayList<CardResult>();
        for (int i = 0; i < cardList.length(); i++) {
          String img = "", name = "";
          JSONObject wordobjJson = (JSONObject) cardList.get(i);
          // An entry needs a non-empty name and id; img is optional and stays empty when absent.
          if (!wordobjJson.has("name") || CommonUtils.isEmpty(wordobjJson.getString("name"))) {
            continue;
          }
          name = wordobjJson.getString("name");
          if (wordobjJson.has("img") && !CommonUtils.isEmpty(wordobjJson.getString("img"))) {
            img = baseDir + wordobjJson.getString("img");
          }
          if (wordobjJson.has("id") && !CommonUtils.isEmpty(wordobjJson.getString("id"))) {
            String id = wordobjJson.getString("id");
            CardResult word = new CardResult(card.getId(), id, name, img);
            words.add(word);
          }
        }
        // A card with no valid entries still gets one placeholder word with empty fields.
        if (words.size() == 0) {
          CardResult rWord = new CardResult(card.getId(), "", "", "");
          words.add(rWord);
        }
        // Words are saved before the card; an exception in either save leaves success false.
        WordManager.getExistingInstance().saveWords(words);
        CardManager.getExisting().saveCard(card);
        success = true;
      }
    } catch (Exception e) {
    }
    return success;
  }

  /**
   * Matches the exact archive name and names starting with cards_ plus the id followed by a space
   * and parenthesis, such as cards_abc (1).zip, in zip storage.
   */
  private static void removeCardArchives(String cardId) {
    String zipFile = "cards_" + cardId + ".zip";
    StorageFile currentZipDir = StorageManager.getFile(ContentType.ZIP, null);
    if (currentZipDir.isDirectory()) {
      for (StorageFile cardZip : currentZipDir.listFiles()) {
        if (cardZip.getName().equals(zipFile) || cardZip.getName().startsWith("cards_" + cardId + " (")) {
          cardZip.delete();
        }
      }
    }
  }

  /**
   * Lines are joined with no separator, which keeps JSON valid; a null stream gives null. Closing
   * the reader also closes the stream.
   */
  private static String readStream(InputStream inStream) throws IOException {
    if (inStream != null) {
      BufferedReader reader = new BufferedReader(new InputStreamReader(inStream));
      StringBuffer strBuffer = new StringBuffer();
      String line;
      try {
        while ((line = reader.readLine()) != null) {
          strBuffer.append(line);
        }
      } finally {
        reader.close();
      }
      return strBuffer.toString();
    }
    return null;
  }

  /**
   * Returns the first entry whose suffix after the last dot is exactly .txt, so notes.txt.bak is
   * passed over; returns null when none matches.
   */
  private static String findTxtEntry(
      Context context, String fileName, String cardId, boolean fromAsset, SpaceCallback spaceCallback) {
    String zipPath = StorageManager.getFile(ContentType.ZIP, fileName).getPath();
    List<String> zipEntries = ZipUtils.listEntries(zipPath, true, true);
    String currentZipTxt = null;
    for (String entry : zipEntries) {
      if (entry.contains(".txt")) {
        if (entry.substring(entry.lastIndexOf("."), entry.length()).equals(".txt")) {
          currentZipTxt = entry;
          break;
        }
      }
    }
    return currentZipTxt;
  }

  private static boolean unzipCards(
      Context context, String cardFile, String cardId, SpaceCallback spaceCallback) {
    boolean success = false;
    // Requires the zip to be present in zip storage; the space check uses the summed uncompressed
    // entry sizes.
    if (cardsExist(cardFile)) {
      if (!isZipSpaceEnough(cardFile)) {
        spaceCallback.onNoSpace();
      } else {
        // Clears the old unpacked folder first, so files from an earlier version do not mix with
        // the new ones.
        deleteCards("cards_" + cardId);
        success =
            ZipUtils.unzip(
                StorageManager.getFile(ContentType.ZIP, cardFile).getPath(),
                StorageManager.getFile(ContentType.ZIP, "cards_" + cardId).getPath());
      }
    }
    return success;
  }

  /** Returns false when the file or folder is still there afterwards. */
  public static boolean deleteCards(String name) {
    // name is resolved under the zip storage folder.
    if (cardsExist(name)) {
      deleteRecursively(getZipFile(ContentType.ZIP, null, name).getPath());
    }
    return !cardsExist(name);
  }

  /**
   * Children are removed before their directory's own delete call, depth first.
   */
  private static void deleteRecursively(String path) {
    StorageFile file = StorageFile.fromPathOrUri(path);
    if (file.isDirectory()) {
      StorageFile[] files = file.listFiles();
      if (files != null) {
        for (StorageFile subDir : files) {
          deleteRecursively(subDir.getPath());
        }
      }
    } else {
      file.delete();
    }
    file.delete();
  }

  private static boolean cardsExist(String name) {
    return getZipFile(ContentType.ZIP, null, name).exists();
  }

  public static boolean hasEnoughSpace(long needBytes) {
    // Free space of the storage the card files go to (see StorageInfo).
    long free = FileUtils.getAvailableBytes(FileUtils.getStorageRootPath(AppContextHolder.getContext()));
    // The need must be strictly below free space minus the reserve: with 60 MiB free, a 10 MiB
    // need fails and a 9 MiB need passes.
    if (needBytes < (free - 52428800L)) { // 存储空间是否满足,预留50M
      return true;
    } else {
      return false;
    }
  }

  /**
   * Uses the compressed asset size and is checked before copying.
   */
  private static boolean isAssetSpaceEnough(Context context, String cardFile) throws IOException {
    return hasEnoughSpace(getAssetSize(context, cardFile));
  }

  private static boolean isZipSpaceEnough(String cardFile) {
    return hasEnoughSpace(getZipTotalSize(StorageManager.getFile(ContentType.ZIP, cardFile).getPath()));
  }

  private static StorageFile getZipFile(ContentType type, String dirName, String name) {
    return StorageFile.createChild(StorageManager.getFile(type, dirName), name);
  }

  /**
   * available() is taken as the asset size; if the asset cannot be opened, the size is 0, so only
   * the reserve is checked.
   */
  private static long getAssetSize(Context context, String cardsZip) throws IOException {
    long size = 0;
    InputStream stream = null;
    try {
      stream = context.getAssets().open(cardsDir + File.separator + cardsZip);
      size = stream.available();
    } catch (IOException e) {
    } finally {
      if (stream != null) {
        stream.close();
      }
    }
    Logger.d("TopicCardUtils", "getAssetsFileSize Size:" + size);
    return size;
  }

  /**
   * Sums the uncompressed sizes of file entries; on an error, the partial sum so far is returned.
   */
  private static long getZipTotalSize(String zipFilePath) {
    long size = 0;
    ZipFile zipFile = null;
    try {
      zipFile = new ZipFile(zipFilePath);
      Enumeration<? extends ZipEntry> enums = zipFile.entries();
      while (enums.hasMoreElements()) {
        ZipEntry entry = enums.nextElement();
        if (!entry.isDirectory()) {
          size += entry.getSize();
        }
      }
    } catch (Exception e) {
      Logger.e("TopicCardUtils", e.getMessage());
    } finally {
      ZipUtils.closeZipFile(zipFile);
    }
    Logger.d("TopicCardUtils", "getTotalFizeSizeOfZipFile Size:" + size);
    return size;
  }

  private static void copyAssetCards(
      Context context, String assetFile, String targetName, SpaceCallback spaceCallback)
      throws IOException {
    InputStream inputStream = null;
    OutputStream outputStream = null;
    try {
      // A shortage notifies the callback and returns without creating the target file.
      if (!isAssetSpaceEnough(context, assetFile)) {
        spaceCallback.onNoSpace();
        return;
      }
      outputStream = getZipFile(ContentType.ZIP, null, targetName).openOutputStream();
      inputStream = context.getAssets().open(cardsDir + File.separator + assetFile);
      byte[] buffer = new byte[1024];
      // Copies in 1 KB chunks until read returns -1 at the end of the stream.
      int length = inputStream.read(buffer);
      while (length > 0) {
        outputStream.write(buffer, 0, length);
        length = inputStream.read(buffer);
      }
    } catch (IOException e) {
      throw e;
    } finally {
      // Output is flushed and closed before input, and both are closed on error too.
      if (outputStream != null) {
        outputStream.flush();
        outputStream.close();
      }
      if (inputStream != null) {
        inputStream.close();
      }
    }
  }
}
