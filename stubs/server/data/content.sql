-- Stand-in for the app's outside servers: the content database (course 5105) that the stand-in
-- server builds with SQLite at start and serves to the asset-manager stand-in.
-- Entity columns are declared TEXT, INTEGER or REAL only: the app reads each value by that type.
PRAGMA user_version = 1;

CREATE TABLE category(id INTEGER PRIMARY KEY, name TEXT, description TEXT, slug TEXT, lft INTEGER, rgt INTEGER, lvl INTEGER, parent_id INTEGER,
  nb_lesson_direct INTEGER, nb_lesson_deep INTEGER, nb_quiz_direct INTEGER, nb_quiz_deep INTEGER,
  nb_generated_quiz_direct INTEGER, nb_generated_quiz_deep INTEGER, nb_child_direct INTEGER, nb_child_deep INTEGER, meta_is_excluded TEXT);
CREATE TABLE lesson(id INTEGER PRIMARY KEY, name TEXT, content TEXT, description TEXT, slug TEXT, author_id TEXT, created_at INTEGER, updated_at INTEGER, meta_access_type TEXT);
CREATE TABLE quiz(id INTEGER PRIMARY KEY, name TEXT, description TEXT, slug TEXT, author_id TEXT, question_count INTEGER, score REAL, total_score REAL, created_at INTEGER, updated_at INTEGER, meta_access_type TEXT);
CREATE TABLE question(id INTEGER PRIMARY KEY, text TEXT, level INTEGER, created_at INTEGER, updated_at INTEGER);
CREATE TABLE subquestion(id INTEGER PRIMARY KEY, question_id INTEGER, text TEXT, type INTEGER, subtype INTEGER, ordering REAL, score REAL, created_at INTEGER, updated_at INTEGER);
CREATE TABLE answer(id INTEGER PRIMARY KEY, subquestion_id INTEGER, text TEXT, valid INTEGER, placeholder TEXT, ordering REAL, created_at INTEGER, updated_at INTEGER);
CREATE TABLE explanation(id INTEGER PRIMARY KEY, subquestion_id INTEGER, text TEXT, created_at INTEGER, updated_at INTEGER, text_html TEXT);
CREATE TABLE media(id INTEGER PRIMARY KEY, name TEXT, mime_type TEXT, url TEXT, provider TEXT, type INTEGER, okulus_id TEXT, created_at INTEGER, updated_at INTEGER);
CREATE TABLE generated_quiz(id INTEGER PRIMARY KEY, name TEXT, slug TEXT, author_id TEXT, score_basic REAL, score_percentage REAL, created_at INTEGER, updated_at INTEGER);
CREATE TABLE generated_quiz_criteria(id INTEGER PRIMARY KEY, generated_quiz_id INTEGER, question_count INTEGER, created_at INTEGER, updated_at INTEGER);
CREATE TABLE generated_quiz_criteria_question(generated_quiz_criteria_id INTEGER, question_id INTEGER);
CREATE TABLE category_lesson(category_id INTEGER, lesson_id INTEGER, ordering REAL);
CREATE TABLE category_quiz(category_id INTEGER, quiz_id INTEGER, ordering REAL);
CREATE TABLE category_generated_quiz(category_id INTEGER, generated_quiz_id INTEGER, ordering REAL);
CREATE TABLE lesson_category(lesson_id INTEGER, category_id INTEGER, ordering REAL);
CREATE TABLE lesson_quiz(lesson_id INTEGER, quiz_id INTEGER, ordering REAL);
CREATE TABLE quiz_category(quiz_id INTEGER, category_id INTEGER, ordering REAL);
CREATE TABLE quiz_lesson(quiz_id INTEGER, lesson_id INTEGER, ordering REAL);
CREATE TABLE quiz_question(quiz_id INTEGER, question_id INTEGER, ordering REAL);
CREATE TABLE generated_quiz_category(generated_quiz_id INTEGER, category_id INTEGER, ordering REAL);
CREATE TABLE category_media(category_id INTEGER, media_id INTEGER, type INTEGER, ordering REAL);
CREATE TABLE lesson_media(lesson_id INTEGER, media_id INTEGER, type INTEGER, ordering REAL);
CREATE TABLE quiz_media(quiz_id INTEGER, media_id INTEGER, type INTEGER, ordering REAL);
CREATE TABLE question_media(question_id INTEGER, media_id INTEGER, type INTEGER, ordering REAL);
CREATE TABLE subquestion_media(subquestion_id INTEGER, media_id INTEGER, type INTEGER, ordering REAL);
CREATE TABLE answer_media(answer_id INTEGER, media_id INTEGER, type INTEGER, ordering REAL);
CREATE TABLE explanation_media(explanation_id INTEGER, media_id INTEGER, type INTEGER, ordering REAL);
CREATE TABLE generated_quiz_media(generated_quiz_id INTEGER, media_id INTEGER, type INTEGER, ordering REAL);

-- Nested set: root 5105; chapters 5106, 5107 (lvl 1); parts (lvl 2); 5111 has sub-categories (lvl 3);
-- 5114 is excluded. The nb_* columns count what the link tables below hold.
INSERT INTO category VALUES
 (5105, 'Formation aux premiers secours', 'Les gestes qui sauvent', 'formation-premiers-secours', 1, 20, 0, NULL, 0, 7, 0, 6, 0, 2, 2, 9, 'Non'),
 (5106, 'Citoyen sauveteur', 'Protéger, alerter, reconnaître un malaise', 'citoyen-sauveteur', 2, 9, 1, 5105, 0, 4, 0, 3, 1, 1, 3, 3, 'Non'),
 (5108, 'Protéger et alerter', 'Sécuriser les lieux et appeler les secours', 'proteger-alerter', 3, 4, 2, 5106, 2, 2, 2, 2, 0, 0, 0, 0, 'Non'),
 (5109, 'Les malaises', 'Reconnaître un malaise et agir', 'malaises', 5, 6, 2, 5106, 1, 1, 1, 1, 0, 0, 0, 0, NULL),
 (5114, 'Brouillon', 'Partie en préparation', 'brouillon', 7, 8, 2, 5106, 1, 1, 0, 0, 0, 0, 0, 0, 'Oui'),
 (5107, 'Citoyen secouriste', 'Hémorragies et arrêt cardiaque', 'citoyen-secouriste', 10, 19, 1, 5105, 0, 3, 0, 3, 1, 1, 2, 4, 'Non'),
 (5110, 'Les hémorragies', 'Arrêter un saignement abondant', 'hemorragies', 11, 12, 2, 5107, 1, 1, 1, 1, 0, 0, 0, 0, 'Non'),
 (5111, 'L''arrêt cardiaque', 'Masser et défibriller', 'arret-cardiaque', 13, 18, 2, 5107, 0, 2, 0, 2, 0, 0, 2, 2, 'Non'),
 (5112, 'Chez l''adulte', 'Réanimation de l''adulte', 'arret-cardiaque-adulte', 14, 15, 3, 5111, 1, 1, 1, 1, 0, 0, 0, 0, 'Non'),
 (5113, 'Chez l''enfant', 'Réanimation de l''enfant et du nourrisson', 'arret-cardiaque-enfant', 16, 17, 3, 5111, 1, 1, 1, 1, 0, 0, 0, 0, 'Non');

INSERT INTO lesson VALUES
 (301, 'Protéger la zone', '<h2>Protéger</h2><p>Avant d''agir, repérez les <b>dangers</b> persistants : circulation, feu, électricité.</p><ul><li>Balisez la zone de part et d''autre.</li><li>Coupez le contact du véhicule.</li></ul><img src="https://assets.app.example/medias/img_protect?width=600"/>', 'Supprimer le danger sans se mettre en danger', 'proteger-la-zone', 'author-1', 1700000000, 1700000000, 'Gratuit'),
 (302, 'Alerter les secours', '<h2>Alerter</h2><p>Composez le <b>15</b> (SAMU), le <b>18</b> (pompiers) ou le <b>112</b>.</p><p>Donnez l''adresse précise, la nature du problème et le nombre de victimes. Ne raccrochez que lorsqu''on vous le dit.</p>', 'Le message d''alerte', 'alerter-les-secours', 'author-1', 1700000000, 1700000000, NULL),
 (303, 'Le malaise', '<h2>Le malaise</h2><p>Installez la victime au repos, dans la position où elle se sent le mieux, et demandez un avis médical au 15.</p><p>Signes d''un AVC : visage paralysé, trouble de la parole, faiblesse d''un bras.</p>', 'Reconnaître les signes', 'le-malaise', 'author-1', 1700000000, 1700000000, 'Payant'),
 (304, 'Les hémorragies externes', '<h2>Hémorragie</h2><p>Appuyez fort et sans relâcher sur la plaie, avec la main protégée si possible.</p><video src="https://assets.app.example/medias/none"></video><p>Allongez la victime et alertez les secours.</p>', 'Compression directe', 'hemorragies-externes', 'author-1', 1700000000, 1700000000, 'Gratuit'),
 (305, 'La réanimation chez l''adulte', '<h2>Réanimer un adulte</h2><p>Comprimez le centre de la poitrine de 5 à 6 cm, au rythme de 100 à 120 compressions par minute.</p><p>Mettez en œuvre un défibrillateur (DAE) dès qu''il est disponible.</p>', 'Massage cardiaque et DAE', 'reanimation-adulte', 'author-1', 1700000000, 1700000000, 'Gratuit'),
 (306, 'La réanimation chez l''enfant', '<h2>Réanimer un enfant</h2><p>Chez le nourrisson, comprimez le thorax avec deux doigts ; chez l''enfant, avec le talon d''une main.</p>', 'Adapter les gestes', 'reanimation-enfant', 'author-1', 1700000000, 1700000000, 'Gratuit'),
 (307, 'L''étouffement', '<p>Partie en préparation.</p>', 'Brouillon', 'etouffement', 'author-1', 1700000000, 1700000000, 'Gratuit');

INSERT INTO quiz VALUES
 (401, 'Protéger et alerter', 'Les premiers réflexes', 'quiz-proteger-alerter', 'author-1', 2, 2, 2, 1700000000, 1700000000, 'Gratuit'),
 (402, 'Les malaises', 'Reconnaître et agir', 'quiz-malaises', 'author-1', 2, 2, 2, 1700000000, 1700000000, 'Payant'),
 (403, 'Les hémorragies', 'Arrêter un saignement', 'quiz-hemorragies', 'author-1', 2, 2, 2, 1700000000, 1700000000, 'Gratuit'),
 (404, 'Arrêt cardiaque de l''adulte', 'Massage et défibrillation', 'quiz-arret-adulte', 'author-1', 2, 2, 2, 1700000000, 1700000000, NULL),
 (405, 'Arrêt cardiaque de l''enfant', 'Les gestes adaptés', 'quiz-arret-enfant', 'author-1', 1, 1, 1, 1700000000, 1700000000, 'Gratuit'),
 (406, 'Le message d''alerte', 'Transmettre l''alerte', 'quiz-message-alerte', 'author-1', 2, 3, 3, 1700000000, 1700000000, 'Gratuit');

INSERT INTO question VALUES
 (501, 'Quel numéro d''urgence fonctionne dans toute l''Union européenne ?', 1, 1700000000, 1700000000),
 (502, 'Quelles actions permettent de protéger une zone d''accident ?', 1, 1700000000, 1700000000),
 (503, 'Quelle position pour une victime consciente qui respire difficilement ?', 1, 1700000000, 1700000000),
 (504, 'Quels signes peuvent annoncer un AVC ?', 2, 1700000000, 1700000000),
 (505, 'Que faire en premier face à un saignement abondant ?', 1, 1700000000, 1700000000),
 (506, 'Pendant une compression de plaie, il faut :', 2, 1700000000, 1700000000),
 (507, 'Quel rythme de compressions thoraciques chez l''adulte ?', 1, 1700000000, 1700000000),
 (508, 'Que faire dès qu''un défibrillateur (DAE) est disponible ?', 1, 1700000000, 1700000000),
 (509, 'Chez le nourrisson, avec quoi comprime-t-on le thorax ?', 1, 1700000000, 1700000000),
 (510, 'Le message d''alerte', 1, 1700000000, 1700000000),
 (511, 'Quel numéro appeler pour un malaise ?', 1, 1700000000, 1700000000);

-- type 1 = BASIC; subtype 2 = one valid answer, 3 = every valid answer.
INSERT INTO subquestion VALUES
 (601, 501, 'Choisissez la bonne réponse.', 1, 2, 1, 1, 1700000000, 1700000000),
 (602, 502, 'Cochez toutes les bonnes réponses.', 1, 3, 1, 1, 1700000000, 1700000000),
 (603, 503, 'Choisissez la bonne réponse.', 1, 2, 1, 1, 1700000000, 1700000000),
 (604, 504, 'Cochez toutes les bonnes réponses.', 1, 3, 1, 1, 1700000000, 1700000000),
 (605, 505, 'Choisissez la bonne réponse.', 1, 2, 1, 1, 1700000000, 1700000000),
 (606, 506, 'Cochez toutes les bonnes réponses.', 1, 3, 1, 1, 1700000000, 1700000000),
 (607, 507, 'Choisissez la bonne réponse.', 1, 2, 1, 1, 1700000000, 1700000000),
 (608, 508, 'Choisissez la bonne réponse.', 1, 2, 1, 1, 1700000000, 1700000000),
 (609, 509, 'Choisissez la bonne réponse.', 1, 2, 1, 1, 1700000000, 1700000000),
 (610, 510, 'Que donner en premier aux secours ?', 1, 2, 1, 1, 1700000000, 1700000000),
 (611, 510, 'Quand raccrocher ?', 1, 2, 2, 1, 1700000000, 1700000000),
 (612, 511, 'Choisissez la bonne réponse.', 1, 2, 1, 1, 1700000000, 1700000000);

INSERT INTO answer VALUES
 (701, 601, '112', 1, NULL, 1, 1700000000, 1700000000),
 (702, 601, '17', 0, NULL, 2, 1700000000, 1700000000),
 (703, 601, '3615', 0, NULL, 3, 1700000000, 1700000000),
 (704, 602, 'Baliser la zone', 1, NULL, 1, 1700000000, 1700000000),
 (705, 602, 'Couper le contact du véhicule', 1, NULL, 2, 1700000000, 1700000000),
 (706, 602, 'Déplacer la victime dans tous les cas', 0, NULL, 3, 1700000000, 1700000000),
 (707, 603, 'Assise', 1, NULL, 1, 1700000000, 1700000000),
 (708, 603, 'Allongée sur le dos', 0, NULL, 2, 1700000000, 1700000000),
 (709, 604, 'Visage paralysé', 1, NULL, 1, 1700000000, 1700000000),
 (710, 604, 'Trouble de la parole', 1, NULL, 2, 1700000000, 1700000000),
 (711, 604, 'Démangeaisons', 0, NULL, 3, 1700000000, 1700000000),
 (712, 605, 'Appuyer fort sur la plaie', 1, NULL, 1, 1700000000, 1700000000),
 (713, 605, 'Donner à boire à la victime', 0, NULL, 2, 1700000000, 1700000000),
 (714, 606, 'Se protéger les mains si possible', 1, NULL, 1, 1700000000, 1700000000),
 (715, 606, 'Maintenir l''appui jusqu''au relais des secours', 1, NULL, 2, 1700000000, 1700000000),
 (716, 606, 'Relâcher chaque minute pour regarder', 0, NULL, 3, 1700000000, 1700000000),
 (717, 607, '100 à 120 par minute', 1, NULL, 1, 1700000000, 1700000000),
 (718, 607, '60 par minute', 0, NULL, 2, 1700000000, 1700000000),
 (719, 608, 'L''allumer et suivre ses instructions', 1, NULL, 1, 1700000000, 1700000000),
 (720, 608, 'Attendre les secours pour l''utiliser', 0, NULL, 2, 1700000000, 1700000000),
 (721, 609, 'Avec deux doigts', 1, NULL, 1, 1700000000, 1700000000),
 (722, 609, 'Avec les deux mains', 0, NULL, 2, 1700000000, 1700000000),
 (723, 610, 'L''adresse précise', 1, NULL, 1, 1700000000, 1700000000),
 (724, 610, 'Son nom de famille', 0, NULL, 2, 1700000000, 1700000000),
 (725, 611, 'Quand les secours le disent', 1, NULL, 1, 1700000000, 1700000000),
 (726, 611, 'Dès que l''adresse est donnée', 0, NULL, 2, 1700000000, 1700000000),
 (727, 612, 'Le 15', 1, NULL, 1, 1700000000, 1700000000),
 (728, 612, 'Le 3615', 0, NULL, 2, 1700000000, 1700000000);

INSERT INTO explanation VALUES
 (801, 601, 'Le 112 fonctionne partout en Europe.', 1700000000, 1700000000, '<p>Le <b>112</b> fonctionne partout en Europe.</p>'),
 (802, 602, 'On protège sans déplacer la victime, sauf danger impossible à écarter.', 1700000000, 1700000000, '<p>On protège <b>sans déplacer</b> la victime, sauf danger impossible à écarter.</p>'),
 (803, 603, 'La position assise facilite la respiration.', 1700000000, 1700000000, '<p>La position <b>assise</b> facilite la respiration.</p>'),
 (804, 604, 'Paralysie du visage et trouble de la parole sont des signes d''AVC.', 1700000000, 1700000000, '<p>Paralysie du visage et trouble de la parole : appelez le <b>15</b>.</p>'),
 (805, 605, 'La compression directe arrête la plupart des saignements.', 1700000000, 1700000000, '<p>La <b>compression directe</b> arrête la plupart des saignements.</p>'),
 (806, 606, 'L''appui ne doit pas être relâché.', 1700000000, 1700000000, '<p>L''appui ne doit <b>pas</b> être relâché.</p>'),
 (807, 607, 'Le bon rythme est de 100 à 120 compressions par minute.', 1700000000, 1700000000, '<p><b>100 à 120</b> compressions par minute.</p>'),
 (808, 608, 'Le DAE guide l''utilisateur pas à pas.', 1700000000, 1700000000, '<p>Le DAE guide l''utilisateur <b>pas à pas</b>.</p>'),
 (809, 609, 'Le thorax du nourrisson se comprime avec deux doigts.', 1700000000, 1700000000, '<p>Avec <b>deux doigts</b>.</p>'),
 (810, 610, 'L''adresse permet aux secours de venir.', 1700000000, 1700000000, '<p>L''<b>adresse</b> permet aux secours de venir.</p>'),
 (811, 611, 'Les secours peuvent avoir d''autres questions.', 1700000000, 1700000000, '<p>Ne raccrochez que lorsque les secours vous le <b>disent</b>.</p>'),
 (812, 612, 'Le 15 joint le SAMU.', 1700000000, 1700000000, '<p>Le <b>15</b> joint le SAMU.</p>');

INSERT INTO media VALUES
 (901, 'protéger', 'image/png', 'https://assets.app.example/medias/img_protect', 'okulus', 1, 'img_protect', 1700000000, 1700000000),
 (902, 'malaise', 'image/png', 'https://assets.app.example/medias/img_malaise', 'okulus', 1, 'img_malaise', 1700000000, 1700000000),
 (903, 'hémorragie', 'image/png', 'https://assets.app.example/medias/img_bleeding', 'okulus', 1, 'img_bleeding', 1700000000, 1700000000),
 (904, 'arrêt cardiaque', 'image/png', 'https://assets.app.example/medias/img_cardiac', 'okulus', 1, 'img_cardiac', 1700000000, 1700000000),
 (905, 'téléphone 112', 'image/png', 'https://assets.app.example/medias/img_phone', 'okulus', 1, 'img_phone', 1700000000, 1700000000),
 (906, 'balisage', 'image/png', 'https://assets.app.example/medias/img_signs', 'okulus', 1, 'img_signs', 1700000000, 1700000000),
 (907, 'compression', 'image/png', 'https://assets.app.example/medias/img_press', 'okulus', 1, 'img_press', 1700000000, 1700000000),
 (908, 'message d''alerte', 'audio/wav', 'https://assets.app.example/medias/audio_alert', 'okulus', 1, 'audio_alert', 1700000000, 1700000000);

INSERT INTO category_media VALUES (5108, 901, 1, 1), (5109, 902, 1, 1), (5110, 903, 1, 1), (5111, 904, 1, 1), (5112, 904, 1, 1), (5113, 904, 1, 1);
INSERT INTO lesson_media VALUES (301, 908, 1, 1), (301, 901, 1, 2);
INSERT INTO quiz_media VALUES (401, 905, 1, 1), (403, 903, 1, 1);
INSERT INTO question_media VALUES (501, 905, 1, 1), (505, 907, 1, 1);
INSERT INTO answer_media VALUES (704, 906, 1, 1);
INSERT INTO explanation_media VALUES (805, 907, 1, 1);

INSERT INTO category_lesson VALUES (5108, 301, 1), (5108, 302, 2), (5109, 303, 1), (5114, 307, 1), (5110, 304, 1), (5112, 305, 1), (5113, 306, 1);
INSERT INTO lesson_category SELECT lesson_id, category_id, 1 FROM category_lesson;
INSERT INTO category_quiz VALUES (5108, 401, 1), (5109, 402, 1), (5110, 403, 1), (5112, 404, 1), (5113, 405, 1), (5108, 406, 2);
INSERT INTO quiz_category SELECT quiz_id, category_id, 1 FROM category_quiz;
INSERT INTO lesson_quiz VALUES (302, 401, 1), (303, 402, 1), (304, 403, 1), (305, 404, 1), (306, 405, 1);
INSERT INTO quiz_lesson SELECT quiz_id, lesson_id, ordering FROM lesson_quiz;
INSERT INTO quiz_question VALUES (401, 501, 1), (401, 502, 2), (402, 503, 1), (402, 504, 2), (403, 505, 1), (403, 506, 2),
 (404, 507, 1), (404, 508, 2), (405, 509, 1),
 -- Quiz 406 asks 511 before 510 (ordering not by id); 510 has two sub-questions.
 (406, 511, 1), (406, 510, 2);

-- Mock exams: 202 draws from chapter 5106's questions, 203 from chapter 5107's.
INSERT INTO generated_quiz VALUES
 (202, 'Examen blanc : citoyen sauveteur', 'examen-citoyen-sauveteur', 'author-1', 1, 80, 1700000000, 1700000000),
 (203, 'Examen blanc : citoyen secouriste', 'examen-citoyen-secouriste', 'author-1', 1, 80, 1700000000, 1700000000);
INSERT INTO generated_quiz_criteria VALUES (1001, 202, 3, 1700000000, 1700000000), (1002, 203, 4, 1700000000, 1700000000);
INSERT INTO generated_quiz_criteria_question VALUES (1001, 501), (1001, 502), (1001, 503), (1001, 504),
 (1002, 505), (1002, 506), (1002, 507), (1002, 508), (1002, 509);
INSERT INTO category_generated_quiz VALUES (5106, 202, 1), (5107, 203, 1);
INSERT INTO generated_quiz_category VALUES (202, 5106, 1), (203, 5107, 1);
