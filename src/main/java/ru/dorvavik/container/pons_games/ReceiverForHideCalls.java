package ru.dorvavik.container.pons_games;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.dorvavik.container.dictionary.Entry;
import ru.dorvavik.container.dictionary.GameLoader;
import ru.dorvavik.container.pons_games.game_settings.HierarchyUtils;

/**
 * приемник события запуска метода сохранения слов для игр
 */

public class ReceiverForHideCalls extends BroadcastReceiver
{

	private String dicPath;
	private String dicName;
	private String symbol;

	/**
	 * Commands count only when "sendaction" starts with this app's package name. The command name
	 * is appended to the package name with no separator, for example the package name plus
	 * "setoneword".
	 */
	@Override
	public void onReceive(Context context, Intent intent)
	{
		//Получаем строку-action
		Bundle bundle = intent.getExtras();
		String sendaction = bundle.getString("sendaction");
		String appPath = LaunchApplication.getAppContext().getPackageName();
		//если action начинается с имени пакета приложения, выполняем команду, если нет, то ничего не делаем
		if(sendaction!=null)
		{
			if (sendaction.startsWith(appPath))
			{
				// Game symbol and dictionary path and name are read again on every broadcast. The
				// save methods below use these fields, so they must be set first.
				symbol = LaunchApplication.getInstance().dictionaryId;
				dicPath = LaunchApplication.getInstance().languageFrom;
				dicName = LaunchApplication.getInstance().languageTo;


				String setseveralwords = appPath+"setseveralwords";
				String setoneword = appPath+"setoneword";
				String clearjsons = appPath+"clearjsons";

				if(sendaction.equals(setseveralwords))
				{
					saveSeveralWords();
				}
				else if(sendaction.equals(setoneword))
				{
					saveOneWord();
				}
				else if(sendaction.equals(clearjsons))
				{
					//перезаписываем и очищаем все json для конкретной игры
					JSONArray jsonWordsToSend = new JSONArray();
					JSONArray jsonWordsReceivedInGame = new JSONArray();
					//получаем печися для конкретной игры
					Pair<String, String> path = HierarchyUtils.getJsonPaths(symbol);
					AppUtils.writeTextFile(jsonWordsToSend.toString(), path.first);
					AppUtils.writeTextFile(jsonWordsReceivedInGame.toString(), path.second);
				}
			}
		}

	}

	/**
	 * Производит сохранение множества слов
	 * Записывает первые слова самого глубокого уровня словаря, их число задается перменной sizeForRadio
	 */
	private void saveSeveralWords()
	{
		GameLoader gl = GameLoader.load(dicPath, dicName);
		ArrayList<Integer> indexes = new ArrayList<Integer>();
		List<Entry> entries = new ArrayList<Entry>();

		//находим глубину вложенности словаря
		if (gl.buildEntries(new ArrayList<Integer>()) != null)
		{
			// This walks down the first branch, appending a 0 each pass until loadEntries returns
			// null. If [] and [0] load but [0,0] returns null, indexes ends as [0,0].
			while (gl.buildEntries(indexes) != null)
			{
				indexes.add(0);
			}
			// Dropping the last 0 leaves the path of the deepest level that loaded, for example
			// [0].
			indexes.remove(indexes.size()-1);
			entries.addAll(gl.buildEntries(indexes));
			// The loader is closed before the files are written. It is only closed when the top
			// level loaded.
			gl.close();

			JSONArray jsonWordsToSend = new JSONArray(); // массив json для хранения слов на отправку
			JSONArray jsonWordsReceivedInGame = new JSONArray(); // массив json для хранения слов, полученных с игры
			//Получаем печися для конкретной игры
			Pair<String, String> path = HierarchyUtils.getJsonPaths(symbol);

			//записываем первые sizeForRadio слов
			int sizeForRadio = 6;
			// At most the first six entries of the deepest level are written, in order.
			for (int i = 0; i < sizeForRadio && i < entries.size(); i++)
			{
				JSONObject obj = entries.get(i).toJson(dicPath, dicName);
				jsonWordsToSend.put(obj);
			}
			AppUtils.writeTextFile(jsonWordsToSend.toString(),path.first);
			// The received-in-game file is reset to an empty array whenever new words are written.
			AppUtils.writeTextFile(jsonWordsReceivedInGame.toString(),path.second);
		}
	}

	/**
	 * Производит сохранение одного слова
	 */
	private void saveOneWord()
	{
		//берем первое слово самого глубокого уровня словаря
		GameLoader gl = GameLoader.load(dicPath, dicName);
		ArrayList<Integer> indexes = new ArrayList<Integer>();
		List<Entry> entries = new ArrayList<Entry>();

		//находим глубину вложенности словаря
		if (gl.buildEntries(new ArrayList<Integer>()) != null)
		{
			while (gl.buildEntries(indexes) != null)
			{
				indexes.add(0);
			}
			// This is the same descent as in saveSeveralWords.
			indexes.remove(indexes.size()-1);
			entries.addAll(gl.buildEntries(indexes));
			gl.close();

			JSONArray jsonWordsToSend = new JSONArray(); // массив json для хранения слов на отправку
			JSONArray jsonWordsReceivedInGame = new JSONArray(); // массив json для хранения слов, полученных с игры
			//Получаем печися для конкретной игры
			Pair<String, String> path = HierarchyUtils.getJsonPaths(symbol);

			//сохраняем одно слово
			JSONObject obj = entries.get(0).toJson(dicPath, dicName);
			// Only entry 0 of the deepest level is written.
			jsonWordsToSend.put(obj);
			AppUtils.writeTextFile(jsonWordsToSend.toString(),path.first);
			AppUtils.writeTextFile(jsonWordsReceivedInGame.toString(),path.second);
		}
	}

}
