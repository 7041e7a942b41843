/*
 * Builds a Question from a JSON object with one-letter keys, copying each value only when its key
 * is present. Absent keys leave the field at its Java default. favourite, answered, omitted and
 * userAnswer are never set here, so they start at false or 0.
 */
package com.brasavex.whatworse.domain.rest.deserializers;

import com.brasavex.whatworse.model.Question;
import com.brasavex.whatworse.util.Utils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class QuestionDeserializer implements JsonDeserializer<Question> {
    @Override
    public Question deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Question question = new Question();
        // getAsJsonObject throws IllegalStateException when the element is not a JSON object.
        JsonObject object = json.getAsJsonObject();

        JsonElement textFirst = object.get("f");
        JsonElement textSecond = object.get("s");
        JsonElement addDate = object.get("d");
        JsonElement hash = object.get("h");
        JsonElement additional = object.get("a");
        JsonElement answerFirst = object.get("o");
        JsonElement answerSecond = object.get("t");
        JsonElement index = object.get("i");

        if (textFirst != null) question.setTextFirst(textFirst.getAsString());
        if (textSecond != null) question.setTextSecond(textSecond.getAsString());
        if (hash != null) question.setHash(hash.getAsString());
        // The date arrives as a string and is converted by Utils.stringToDate.
        if (addDate != null) question.setAddDate(Utils.stringToDate(addDate.getAsString()));
        if (answerFirst != null) question.setAnswerFirst(answerFirst.getAsInt());
        if (answerSecond != null) question.setAnswerSecond(answerSecond.getAsInt());
        // Only the number 1 gives true; a 0 or a 2, for example, gives false.
        if (additional != null) question.setAdditional(additional.getAsInt() == 1);
        if (index != null) question.setIndex(index.getAsInt());

        return question;
    }
}
